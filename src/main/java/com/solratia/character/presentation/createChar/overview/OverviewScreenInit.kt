/*
 * Prepares the character-creation overview screen each time it is called. It first sets the
 * category keyword filter. Only when shouldClearModel is true does it reset the create, avatar,
 * example-dialogue, hashtag and voice view models, and then seed the create model from
 * characterAction. It then sets the flag to false, so later calls skip the reset until a caller
 * sets it true again. On every call it logs a screen_view event and then starts a collector for
 * delete results in the caller's coroutine context.
 */
package com.solratia.character.presentation.createChar.overview

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import com.solratia.character.presentation.createChar.information.collectDeleteCharFlow
import com.velneno.character.presentation.createChar.CreateCharacterUiModel
import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.solratia.character.presentation.createChar.avatar.AvatarCharViewModel
import com.solratia.character.presentation.createChar.exampleDialogue.ExampleDialogueUiModel
import com.solratia.character.presentation.createChar.exampleDialogue.ExampleDialogueViewModel
import com.solratia.character.presentation.createChar.hashtag.HashtagUiModel
import com.solratia.character.presentation.createChar.hashtag.HashtagViewModel
import com.solratia.character.presentation.createChar.voice.SelectVoiceViewModel
import com.solratia.character.presentation.listChar.customCharacter.CustomCharacterViewModel
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.SharedViewModel
import com.velneno.common.presentation.analytic.AnalyticsLogger
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal suspend fun overviewScreenInit(
    createCharacterViewModel: CreateCharacterViewModel,
    activity: ComponentActivity ,
    shouldClearModel : MutableState<Boolean>,
    avatarViewModel : AvatarCharViewModel,
    exampleDialogueViewModel : ExampleDialogueViewModel,
    hashtagViewModel: HashtagViewModel ,
    selectVoiceViewModel : SelectVoiceViewModel,
    characterAction: CreateCharacterUiModel.Companion.CharacterAction ,
    lifecycleOwner: LifecycleOwner,
    customCharacterViewModel: CustomCharacterViewModel,
    deletingState: MutableState<Boolean>,
    sharedViewModel: SharedViewModel,
    onDeleted: (String) -> Unit,
    uiState: State<CreateCharacterUiModel>
) {
    // The filter set is replaced on every call and holds only the localized NSFW category string.
    createCharacterViewModel.filterCategoryKeywords = hashSetOf(activity.getString(R.string.all_category_nsfw))
    if(shouldClearModel.value){
        createCharacterViewModel.clearState()
        avatarViewModel.resetState()
        // The example-dialogue and hashtag states are replaced with fresh models; the hashtag
        // model takes maxNumberHashtags from the view model's maxCreationTags, converted with
        // toInt.
        exampleDialogueViewModel.mutableUiState.update {
            ExampleDialogueUiModel()
        }
        hashtagViewModel.mutableUiState.update {
            HashtagUiModel(
                maxNumberHashtags = hashtagViewModel.maxCreationTags.toInt()
            )
        }
        selectVoiceViewModel.reset()
        // Create only clears the state again; the simulink and edit cases load data by id, and
        // both edit variants go through updateCharacterWithAction.
        when(characterAction){
            CreateCharacterUiModel.Companion.CharacterAction.Create -> {
                createCharacterViewModel.clearState()
            }
            is CreateCharacterUiModel.Companion.CharacterAction.CreateSimulinkCharacter -> {
                createCharacterViewModel.createSimulinkCharacter(
                    characterAction.simulinkId
                )
            }
            is CreateCharacterUiModel.Companion.CharacterAction.Edit -> {
                createCharacterViewModel.updateCharacterWithAction(characterAction.id, characterAction)
            }

            is CreateCharacterUiModel.Companion.CharacterAction.EditSimulinkCharacter -> {
                createCharacterViewModel.updateCharacterWithAction(
                    characterAction.id,
                    characterAction = characterAction,
                )
            }
        }
        // Cleared after the reset, so a repeat call with the same flag does not wipe changes made
        // since.
        shouldClearModel.value = false
    }
    // Logged on every call, whether or not the models were reset, with false as logEvent's second
    // argument.
    AnalyticsLogger.logEvent(AnalyticsEvent("screen_view", mapOf("screen_name" to "Character_Create_Overview")), false)

    // Delete results end the loader, show a toast and leave through onDeleted. The collector is a
    // child of the caller's effect, so it stops when the screen leaves composition.
    CoroutineScope(currentCoroutineContext()).launch {
        // Launching in a scope built from the caller's context does not suspend, so
        // overviewScreenInit returns while collection keeps running.
        collectDeleteCharFlow(
            customCharacterViewModel.characterFlow,
            lifecycleOwner,
            activity,
            deletingState,
            sharedViewModel,
            onDeleted,
            uiState
        )
    }
}
