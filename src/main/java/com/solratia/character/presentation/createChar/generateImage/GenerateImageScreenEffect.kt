/*
 * Shows the outcome of a character deletion on the generate-image screen and logs a screen-view
 * event. Results come from characterFlow through flowWithLifecycle, so they are collected only
 * while the owner is at least STARTED. Each success or error shows a toast and resets
 * isDeletingState.
 */
package com.solratia.character.presentation.createChar.generateImage

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.CoroutineScope
import com.velneno.character.presentation.createChar.CreateCharacterUiModel
import com.solratia.character.presentation.listChar.customCharacter.CustomCharacterViewModel
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.SharedViewModel
import com.velneno.common.presentation.analytic.AnalyticsLogger
import com.velneno.common.presentation.custom.CustomToast
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch

/**
 * Launches collection as a child of the caller's effect and returns without waiting, so the
 * screen-view event below is logged immediately on every call.
 */
internal suspend fun generateImageScreenEffect(
    owner: LifecycleOwner,
    characterViewModel: CustomCharacterViewModel,
    activity: ComponentActivity,
    uiModelState: State<CreateCharacterUiModel>,
    sharedViewModel: SharedViewModel,
    onDeleted: (String?) -> Unit,
    isDeletingState: MutableState<Boolean>
) {
    // Building the scope from the caller's context makes the launched job a child of the caller's
    // job. Cancelling the calling effect therefore also stops this collection.
    CoroutineScope(currentCoroutineContext()).launch {
        characterViewModel.characterFlow.flowWithLifecycle(owner.lifecycle)
            .collect { result ->
                if (result.isSuccess) {
                    CustomToast.makeResourceToast(
                        activity,
                        R.string.customChar_deleteChar_toastMessage,
                        true
                    ).show()
                    // Both outcomes clear the deleting flag. Only success refreshes the shared
                    // list and passes the character id to onDeleted.
                    isDeletingState.value = false
                    sharedViewModel.refreshCharacters()
                    // The id is read from uiModelState when the result arrives, not when the
                    // effect started.
                    onDeleted(uiModelState.value.character.id)
                } else if (result.isError) {
                    CustomToast.makeResourceToast(
                        activity,
                        R.string.customChar_deleteChar_toastMessage_deletedFail,
                        true
                    ).show()
                    isDeletingState.value = false
                }
            }
    }
    AnalyticsLogger.logEvent(
        AnalyticsEvent(
            "screen_view",
            mapOf("screen_name" to "Character_Gen_Avatar")
        ),
        false
    )
}
