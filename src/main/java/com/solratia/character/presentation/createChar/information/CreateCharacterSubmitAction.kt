/*
 * Handles the submit press on the character information step: it turns on the shared progress
 * flag, then branches on the character action in the UI model. Create actions pass the uploaded
 * avatar and background images to InformationImageUploadEffect. Edit actions pass the avatar UI
 * state to InformationAvatarUploadEffect. Both effects run in the given coroutine scope.
 */
package com.solratia.character.presentation.createChar.information

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.character.presentation.createChar.CreateCharacterUiModel
import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.solratia.character.presentation.createChar.avatar.AvatarCharUiModel
import com.velneno.common.presentation.custom.CustomToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Implementing () -> Unit lets an instance be handed straight over as a click callback; State
 * values are read at call time, so each press sees current UI state.
 */
class CreateCharacterSubmitAction(
    val isShowProgressBar: MutableState<Boolean>,
    val createCharacterUiModel: State<CreateCharacterUiModel>,
    val avatarCharUiModel: State<AvatarCharUiModel>,
    val context: ComponentActivity,
    val scope: CoroutineScope,
    val createCharViewModel: CreateCharacterViewModel

): () -> Unit {

    override fun invoke() {
        // Set before branching so the loader shows for every action; in this code, only the
        // missing-image path clears it again.
        isShowProgressBar.value = true
        when (createCharacterUiModel.value.characterAction) {

            CreateCharacterUiModel.Companion.CharacterAction.Create,
            is CreateCharacterUiModel.Companion.CharacterAction.CreateSimulinkCharacter -> {
                val bgImage = avatarCharUiModel.value.imageUpload.background
                val avatarImage = avatarCharUiModel.value.imageUpload.avatar
                // Creating requires both a background and an avatar upload; if either is missing,
                // only a toast is shown, the loader is hidden again and nothing is submitted.
                if(bgImage == null || avatarImage == null){
                    isShowProgressBar.value = false
                    CustomToast.makeResourceToast(
                        context,
                        R.string.createChar_information_toastMessage_uploadImage_failed,
                        true
                    ).show()

                } else {
                    // The effect is built, then invoked with the launched coroutine's own scope.
                    scope.launch {
                        InformationImageUploadEffect(
                            avatarImage,
                            bgImage,
                            createCharViewModel
                        )(this)
                    }
                }
            }

            is CreateCharacterUiModel.Companion.CharacterAction.Edit,
            is CreateCharacterUiModel.Companion.CharacterAction.EditSimulinkCharacter -> {
                // Edit actions skip the image presence check and pass the avatar state holder
                // rather than individual images.
                scope.launch {
                    InformationAvatarUploadEffect(
                        avatarCharUiModel,
                        createCharViewModel
                    )(this)
                }
            }
        }
    }

}
