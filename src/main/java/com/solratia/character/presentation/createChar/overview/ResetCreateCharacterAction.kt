/*
 * Abandons character creation. It closes the bottom sheet, returns the create-character view model
 * and the avatar, example dialogue, hashtag, voice and generated-image view models to a starting
 * state, and then navigates back. Every reset runs synchronously before navigateBack, so the
 * screen is left with fresh state.
 */
package com.solratia.character.presentation.createChar.overview

import androidx.compose.runtime.MutableState
import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.solratia.character.presentation.createChar.avatar.AvatarCharViewModel
import com.solratia.character.presentation.createChar.exampleDialogue.ExampleDialogueUiModel
import com.solratia.character.presentation.createChar.exampleDialogue.ExampleDialogueViewModel
import com.solratia.character.presentation.createChar.generateImage.GenerateImageUiModel
import com.solratia.character.presentation.createChar.generateImage.GenerateImageViewModel
import com.solratia.character.presentation.createChar.hashtag.HashtagUiModel
import com.solratia.character.presentation.createChar.hashtag.HashtagViewModel
import com.solratia.character.presentation.createChar.voice.SelectVoiceViewModel
import com.velneno.common.data.remote.util.Resource
import kotlinx.coroutines.flow.update

internal class ResetCreateCharacterAction(
    private val showBottomSheet: MutableState<Boolean>,
    private val createCharacterViewModel: CreateCharacterViewModel,
    private val avatarCharViewModel: AvatarCharViewModel,
    private val exampleDialogueViewModel: ExampleDialogueViewModel,
    private val hashtagViewModel: HashtagViewModel,
    private val selectVoiceViewModel: SelectVoiceViewModel,
    private val generateImageViewModel: GenerateImageViewModel,
    private val navigateBack: () -> Unit
) : () -> Unit {
    override fun invoke() {
        showBottomSheet.value = false
        createCharacterViewModel.clearState()
        avatarCharViewModel.resetState()
        exampleDialogueViewModel.mutableUiState.update { ExampleDialogueUiModel() }
        // Unlike the models reset to plain defaults, this one sets maxNumberHashtags from
        // maxCreationTags converted with toInt(), so the hashtag limit survives the reset.
        hashtagViewModel.mutableUiState.update { HashtagUiModel(maxNumberHashtags = hashtagViewModel.maxCreationTags.toInt()) }
        selectVoiceViewModel.reset()
        generateImageViewModel.mutableUiState.update { GenerateImageUiModel() }
        // The generated-image result flow is separate from its ui model, so it is set to
        // Resource.empty() on its own to clear the last generation result.
        generateImageViewModel.mutableResult.update { Resource.empty() }
        navigateBack()
    }
}
