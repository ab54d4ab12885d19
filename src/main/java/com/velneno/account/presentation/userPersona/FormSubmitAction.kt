/*
 * Handles the persona form's save button for both creating and editing. A form that cannot be
 * saved, or has no changes, just dismisses the dialog. Otherwise focus is cleared, the progress
 * flag is raised, and the work splits on isChangedAvatar. A newly picked avatar goes to
 * createPersonaFromAvatar or updatePersonaFromAvatar in a coroutine on the given scope. An
 * untouched avatar calls the ViewModel's create or update directly.
 */
package com.velneno.account.presentation.userPersona

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager

import com.velneno.account.presentation.formPersona.FormPersonaUiModel
import com.velneno.account.presentation.formPersona.FormPersonaViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FormSubmitAction(
    private val state: State<FormPersonaUiModel>,
    private val focusManager: FocusManager,
    private val isProgressShowing: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val formViewModel: FormPersonaViewModel,
    private val context: Context,
    private val type: Int
) : () -> Unit {

    override fun invoke() {

        // Type 0 creates a new persona, any other type updates an existing one
        when (type) {
            0 -> {

                val stateValue = state.value

                // canSavePersona gates creation; when it is false, no request is made and the
                // dialog closes.
                when (stateValue.canSavePersona) {
                    false -> {
                        formViewModel.dismissDialog()
                    }
                    else -> {
                        // Focus is cleared and progress is shown before either branch, so the
                        // coroutine path and the direct call both start from the same UI state.
                        focusManager.clearFocus(false)
                        isProgressShowing.value = true

                        when (state.value.isChangedAvatar) {
                            // The avatar path runs as a coroutine, so invoke returns at once; the
                            // helper receives the state, the context and the progress flag.
                            true -> scope.launch {
                                createPersonaFromAvatar(
                                    state,
                                    context,
                                    isProgressShowing,
                                    formViewModel
                                )
                            }
                            false -> {
                                formViewModel.createUserPersona()
                            }
                        }
                    }
                }
            }
            else -> {

                // Editing checks isNewPersonaDirty instead of canSavePersona, so an edit with no
                // changes closes the dialog without sending a request.
                when (state.value.isNewPersonaDirty) {
                    false -> formViewModel.dismissDialog()
                    true -> {
                        focusManager.clearFocus(false)
                        isProgressShowing.value = true

                        when (state.value.isChangedAvatar) {
                            true -> scope.launch {
                                updatePersonaFromAvatar(
                                    state,
                                    context,
                                    isProgressShowing,
                                    formViewModel
                                )
                            }
                            false -> {
                                formViewModel.updateUserPersona()
                            }
                        }
                    }
                }
            }
        }
    }
}
