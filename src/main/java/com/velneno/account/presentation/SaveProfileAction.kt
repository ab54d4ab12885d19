/*
 * Validates the edited username, then either uploads a new avatar or saves the profile, as an
 * action the edit profile UI can call. It reads the username from the view model's editProfileFlow
 * and writes validation flags into editProfileUiState. It goes on only if the username matches.
 * The avatar path runs in scope and reads the image off the main thread, then lowers the progress
 * flag raised before it.
 */
package com.velneno.account.presentation

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import com.velneno.media.extension.bitmapToByteArray
import com.velneno.media.extension.getBitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SaveProfileAction(
    val focusManager: FocusManager,
    val accountViewModel: AccountViewModel,
    val scope: CoroutineScope,
    val isShowProgressBar: MutableState<Boolean>,
    val uiModel: State<EditProfileUiModel>,
    val context: ComponentActivity,
) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus(false)

        // validation
        val usernameRegex = Regex("[a-zA-Z0-9._]{5,15}")
        val editProfileState = accountViewModel.editProfileFlow.value
        // matches needs the whole string to fit, so "ab.cd" passes, while "abcd" (too short) or
        // "ab-cd" (hyphen) fails.
        val isUsernameValid = usernameRegex.matches(editProfileState.username)
        // isUsernameExist is cleared on every attempt, whether the username is valid or not.
        accountViewModel.editProfileUiState.update { it.copy(
            isInvalidUserName = !isUsernameValid,
            isUsernameExist = false,
        ) }

        if (!isUsernameValid) return

        // loading
        // todo: show popup here
        scope.launch { }
        isShowProgressBar.value = true

        // save
        if (uiModel.value.isChangedAvatar) {
            scope.launch {
                // An avatar that cannot be read updates the profile without an upload.
                uiModel.value.avatarUri.let { imageUri ->
                    // create avatar image
                    val imageBitmap = withContext(Dispatchers.IO) { getBitmap(context, imageUri)?.bitmapToByteArray() }

                    // save avatar image
                    imageBitmap?.let { accountViewModel.uploadUserImage(it) }
                } ?: accountViewModel.updateUserProfile()
                isShowProgressBar.value = false
            }
        } else {
            // nothing is changed
            accountViewModel.updateUserProfile()
        }
    }
}
