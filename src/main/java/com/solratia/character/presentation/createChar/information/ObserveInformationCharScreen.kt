/*
 * Starts the information screen's observers by first logging a screen view event and then
 * launching three separate collectors. One collector reads the character flow of
 * CustomCharacterViewModel, and the other two read the create events and the messages of
 * CreateCharacterViewModel. All three share the same activity, lifecycle owner, shared view model,
 * loading and dialog states, ui state and onDone callback. The function returns as soon as the
 * launches are made, while the collectors keep running in the caller's job.
 */
package com.solratia.character.presentation.createChar.information

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleOwner
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.character.presentation.createChar.CreateCharacterUiModel
import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.solratia.character.presentation.listChar.customCharacter.CustomCharacterViewModel
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.SharedViewModel
import com.velneno.common.presentation.analytic.AnalyticsLogger
import com.velneno.core.presentation.NavActionHandler
import com.velneno.core.presentation.NavBiActionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch

// Logs the screen view, then collects the view model flows in the caller's effect.
suspend internal fun observeInformationCharScreen(
    lifecycleOwner: LifecycleOwner,
    customCharacterViewModel: CustomCharacterViewModel,
    createCharacterViewModel: CreateCharacterViewModel,
    activity: ComponentActivity,
    loadingState: MutableState<Boolean>,
    sharedViewModel: SharedViewModel,
    onDone: (String?) -> Unit,
    uiState: State<CreateCharacterUiModel>,
    coroutineScope: CoroutineScope,
    dialogState: MutableState<Boolean>,
    navHandler: NavActionHandler,
    biNavHandler: NavBiActionHandler,
    messageNavHandler: NavActionHandler,
    messageSecondaryNavHandler: NavActionHandler
) {
    // Logged once per call, before any collector starts, so a restarted effect logs the view
    // again. The params map holds the single screen_name entry.
    AnalyticsLogger.logEvent(
        event = AnalyticsEvent(
            eventName = "screen_view",
            params = CreateCharUtils.singletonMap(
                "screen_name",
                "Character_Create_Visibility"
            )
        ),
        notifyEventManager = false
    )
    // Each flow gets its own launch because collect suspends until its flow completes. One
    // coroutine collecting in sequence would never reach the later flows. All three are children
    // of the caller's effect and are cancelled when the screen leaves composition.
    CoroutineScope(currentCoroutineContext()).launch(
        block = {
            collectDeleteCharFlow(
                customCharacterViewModel.characterFlow,
                lifecycleOwner,
                activity,
                loadingState,
                sharedViewModel,
                onDone,
                uiState
            )
        }
    )
    // Create events also receive the caller's coroutineScope along with both the plain and the bi
    // nav handlers, which the other two collectors do not get.
    CoroutineScope(currentCoroutineContext()).launch(
        block = {
            collectCreateCharFlow(
                createCharacterViewModel.createEvents,
                lifecycleOwner,
                coroutineScope,
                activity,
                sharedViewModel,
                onDone,
                loadingState,
                dialogState,
                uiState,
                navHandler,
                biNavHandler
            )
        }
    )
    // Messages use their own pair of nav handlers. loadingState is passed in the characterState
    // slot, so the flag that the other two collectors get as loadingState reaches
    // EditCharCollector under that name.
    CoroutineScope(currentCoroutineContext()).launch(
        block = {
            collectInformationUiFlow(
                createCharacterViewModel.messages,
                lifecycleOwner,
                activity,
                uiState,
                messageNavHandler,
                messageSecondaryNavHandler,
                onDone,
                loadingState,
                sharedViewModel,
                dialogState
            )
        }
    )
}
