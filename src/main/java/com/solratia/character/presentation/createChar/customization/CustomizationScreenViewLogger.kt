/*
 * Starts collecting the custom character flow to handle deletion, then records a screen view event
 * for the customization screen. The collection is launched in the lifecycle owner's scope, so it
 * is bound to that lifecycle and is not awaited here. The analytics call therefore runs straight
 * after the launch, not after collection ends.
 */
package com.solratia.character.presentation.createChar.customization

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.solratia.character.presentation.createChar.information.collectDeleteCharFlow
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.character.presentation.createChar.CreateCharacterUiModel
import com.solratia.character.presentation.listChar.customCharacter.CustomCharacterViewModel
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.SharedViewModel
import com.velneno.common.presentation.analytic.AnalyticsLogger
import kotlinx.coroutines.launch

suspend fun logScreenView(
    lifecycleOwner: LifecycleOwner,
    customCharacterViewModel: CustomCharacterViewModel,
    savePhotoCallback: ComponentActivity,
    isDeleting: MutableState<Boolean>,
    sharedViewModel: SharedViewModel,
    navigateBack: (String?) -> Unit,
    uiState: State<CreateCharacterUiModel>
) {
    // Using coroutines to collect flows and updating the state
    lifecycleOwner.lifecycleScope.launch {
        // The collector gets the same deleting flag, shared view model and back-navigation
        // callback that were passed in, so it can change that flag and navigate away from inside
        // the launched coroutine.
        collectDeleteCharFlow(
            customCharacterViewModel.characterFlow,
            lifecycleOwner,
            savePhotoCallback,
            isDeleting,
            sharedViewModel,
            navigateBack,
            uiState
        )
    }

    // Unlike the create-step events in this package, this event passes notifyEventManager as
    // false.
    AnalyticsLogger.logEvent(
        AnalyticsEvent(
            eventName = "screen_view",
            params = CreateCharUtils.singletonMap(
                "screen_name", "Character_Create_Customization"
            )
        ), notifyEventManager = false
    )
}
