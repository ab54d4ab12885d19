/*
 * Handles value callbacks from the account screens through two constructors that fix id. Id 0
 * saves the streaming toggle and mirrors it into UI state, and id 1 accepts a picked avatar Uri.
 */
package com.velneno.account.presentation

import android.net.Uri
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.media.extension.isWithinSizeLimit
import kotlinx.coroutines.flow.update

/**
 * extra1 is a MutableState<Boolean> for id 0 and a ComponentActivity for id 1; invoke casts it to
 * match.
 */
class ProfileChangeHandler : (Any?) -> Unit {

    private val vm: AccountViewModel
    private val id: Int
    private val extra1: Any?

    constructor(activity: ComponentActivity, viewModel: AccountViewModel) {
        this.id = 1
        this.extra1 = activity
        this.vm = viewModel
    }

    constructor(viewModel: AccountViewModel, isStreamingEnabled: MutableState<Boolean>) {
        this.id = 0
        this.vm = viewModel
        this.extra1 = isStreamingEnabled
    }

    override fun invoke(uri: Any?) {
        when (id) {
            0 -> {
                val streamingState = extra1 as MutableState<Boolean>
                // For id 0 the parameter named uri actually carries the new Boolean toggle value.
                val isEnabled = uri as Boolean
                vm.updateStreaming(isEnabled)
                streamingState.value = isEnabled
            }

            else -> {
                // A null Uri, such as a cancelled picker, leaves the form untouched and shows
                // nothing.
                val resolvedUri = uri as Uri?
                val activity = extra1 as ComponentActivity
                if (resolvedUri != null) {
                    if (activity.contentResolver.isWithinSizeLimit(resolvedUri)) {
                        // update applies the copy atomically; choosing a new avatar also clears
                        // both username error flags and marks the avatar as changed.
                        vm.editProfileUiState.update {
                            it.copy(
                                avatarUri = resolvedUri,
                                isInvalidUserName = false,
                                isUsernameExist = false,
                                isChangedAvatar = true
                            )
                        }
                    } else {
                        // When the size check fails, the form keeps its previous avatar and only a
                        // long toast is shown.
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.editProfile_toast_uploadAvatarReachLimit),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }
    }
}
