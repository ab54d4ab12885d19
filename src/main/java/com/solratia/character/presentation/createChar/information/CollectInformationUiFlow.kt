package com.solratia.character.presentation.createChar.information

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.velneno.common.presentation.SharedViewModel
import com.velneno.core.presentation.NavActionHandler
import kotlinx.coroutines.flow.Flow

/**
 * Suspends while collecting and returns only when collection ends. Every value from the flow goes
 * to one InformationCharUiCollector, which shares the caller's state holders and both nav
 * handlers.
 */
suspend internal fun collectInformationUiFlow(flow: Flow<Any?>, lifecycleOwner: LifecycleOwner, activity: ComponentActivity, uiState: MutableState<Any?>, navHandler: NavActionHandler, secondaryNavHandler: NavActionHandler, onAction: Function1<Any?, Unit>, characterState: MutableState<Any?>, sharedViewModel: SharedViewModel, dialogState: MutableState<Any?>) {
    flow.flowWithLifecycle(
        lifecycle = lifecycleOwner.lifecycle,
        minActiveState = Lifecycle.State.DESTROYED
    ).collect(
        collector = InformationCharUiCollector(
            activity,
            uiState,
            navHandler,
            secondaryNavHandler,
            onAction,
            characterState,
            sharedViewModel,
            dialogState,
        )
    )

}
