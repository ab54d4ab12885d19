/*
 * Reacts to the resource in resultState: on success it runs the callback, hides the keyboard and
 * marks the view dismissed; on error it only runs the callback.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.velneno.common.data.remote.util.Resource

internal class ChatResultEffect(
    private val resultState: MutableState<Resource<Any>>,
    private val onSuccess: () -> Unit,
    private val keyboardController: SoftwareKeyboardController?,
    private val dismissedState: MutableState<Boolean>
) {

    fun execute() {
        val result = resultState.value
        // A result that is neither success nor error leaves everything unchanged.
        when {
            result.isSuccess() -> {
                onSuccess()
                keyboardController?.hide()
                dismissedState.value = true
            }

            result.isError() -> {
                onSuccess()
            }
        }
    }
}
