package com.solratia.character.presentation.createChar.information

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.solratia.character.presentation.listChar.customCharacter.CustomCharacterViewModel
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.SharedViewModel
import com.velneno.common.presentation.analytic.AnalyticsLogger
import com.velneno.core.presentation.NavActionHandler
import com.velneno.core.presentation.NavBiActionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Logs the screen view, then collects the view model flows on the lifecycle scope.
suspend internal fun observeInformationCharScreen(
    lifecycleOwner: LifecycleOwner,
    customCharacterViewModel: CustomCharacterViewModel,
    createCharacterViewModel: CreateCharacterViewModel,
    activity: ComponentActivity,
    characterState: MutableState<Any?>,
    sharedViewModel: SharedViewModel,
    onAction: Function1<Any?, Unit>,
    uiState: MutableState<Any?>,
    coroutineScope: CoroutineScope,
    dialogState: MutableState<Any?>,
    navHandler: NavActionHandler,
    biNavHandler: NavBiActionHandler,
    messageNavHandler: NavActionHandler,
    messageSecondaryNavHandler: NavActionHandler
) {
    // Logged once per call, before any collector starts, and without app info attached.
    AnalyticsLogger.logEvent(
        event = AnalyticsEvent(
            eventName = "screen_view",
            params = CreateCharUtils.singletonMap(
                "screen_name",
                "Character_Create_Visibility"
            )
        ),
        includeAppInfo = false
    )
    // Each flow gets its own launch because collect suspends until its flow completes. One
    // coroutine collecting in sequence would never reach the later flows. All three are cancelled
    // with the owner's lifecycleScope.
    lifecycleOwner.lifecycleScope.launch(
        block = {
            collectCharacterDeletion(
                customCharacterViewModel.getCharacterFlow(),
                lifecycleOwner,
                activity,
                characterState,
                sharedViewModel,
                onAction,
                uiState
            )
        }
    )
    // Only the creation collector gets the external coroutineScope and the bi-action handler.
    lifecycleOwner.lifecycleScope.launch(
        block = {
            collectCharacterCreation(
                createCharacterViewModel.getCreateEvents(),
                lifecycleOwner,
                coroutineScope,
                activity,
                sharedViewModel,
                onAction,
                characterState,
                dialogState,
                uiState,
                navHandler,
                biNavHandler
            )
        }
    )
    // Messages use their own pair of nav handlers, separate from navHandler and biNavHandler. This
    // function returns right after the launches and never waits for any flow.
    lifecycleOwner.lifecycleScope.launch(
        block = {
            collectInformationUiFlow(
                createCharacterViewModel.getMessages(),
                lifecycleOwner,
                activity,
                uiState,
                messageNavHandler,
                messageSecondaryNavHandler,
                onAction,
                characterState,
                sharedViewModel,
                dialogState
            )
        }
    )
}
