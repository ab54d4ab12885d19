/*
 * Handles an image picked for a persona avatar, as a callback that takes a nullable Uri. A null
 * Uri does nothing. Otherwise the file's size is checked through the content resolver. An accepted
 * Uri is written into the form ViewModel's uiState with isChangedAvatar = true, which
 * FormSubmitAction later uses to choose the avatar upload path. A file that is too large only
 * raises a long toast and leaves the state as it was.
 */
package com.velneno.account.presentation.userPersona

import android.content.Context
import android.net.Uri
import android.widget.Toast

import com.velneno.account.presentation.formPersona.FormPersonaViewModel
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.media.extension.isWithinSizeLimit

import kotlinx.coroutines.flow.update

class AvatarUriCallback(
    private val context: Context,
    private val formPersonaViewModel: FormPersonaViewModel
) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        when (uri) {
            null -> {}

            else -> {
                val contentResolver = context.contentResolver

                // Reject files that exceed the upload size limit
                if (contentResolver.isWithinSizeLimit(uri)) {
                    // update applies the copy atomically, so every other form field keeps its
                    // current value.
                    formPersonaViewModel.uiState.update {
                        it.copy(
                            avatarUri = uri,
                            isChangedAvatar = true
                        )
                    }
                } else {
                    Toast.makeText(
                        context,
                        context.getString(R.string.formPersona_toast_uploadAvatarReachLimit),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }
}
