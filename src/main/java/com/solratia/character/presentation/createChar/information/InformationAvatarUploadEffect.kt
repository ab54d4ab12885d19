/*
 * Converts the avatar and background images held in the avatar UI state into byte arrays and
 * passes them to the view model's character update. It is a suspend call, and it reads the state
 * when it runs, so the latest images are used.
 */
package com.solratia.character.presentation.createChar.information

import androidx.compose.runtime.State
import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.solratia.character.presentation.createChar.avatar.AvatarCharUiModel
import com.velneno.media.extension.bitmapToByteArray
import kotlinx.coroutines.CoroutineScope

internal class InformationAvatarUploadEffect(
    private val avatarState: State<AvatarCharUiModel>,
    private val viewModel: CreateCharacterViewModel,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Only images that were changed are converted and sent; the others stay null
        val avatar = if (avatarState.value.isChangedAvatar) {
            avatarState.value.imageUpload.avatar!!.bitmapToByteArray()
        } else null
        val background = if (avatarState.value.isChangedBackground) {
            avatarState.value.imageUpload.background!!.bitmapToByteArray()
        } else null
        // Background goes first and avatar second. If neither image changed, both arguments are
        // null.
        viewModel.updateCharacter(background, avatar)
    }

}
