/*
 * Collects a flow of Resource values under the given owner's lifecycle and hands each value to one
 * EditCharCollector, built from the caller's activity, state holders, nav handlers and callback.
 */
package com.solratia.character.presentation.createChar.information

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.velneno.character.presentation.createChar.CreateCharacterUiModel
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.presentation.SharedViewModel
import com.velneno.core.presentation.NavActionHandler
import kotlinx.coroutines.flow.Flow

/**
 * Suspends while collecting and returns only when collection ends. Every value from the flow goes
 * to one EditCharCollector, which shares the caller's state holders and both nav handlers.
 */
suspend internal fun collectInformationUiFlow(flow: Flow<Resource<*>>, lifecycleOwner: LifecycleOwner, activity: ComponentActivity, uiState: State<CreateCharacterUiModel>, navHandler: NavActionHandler, secondaryNavHandler: NavActionHandler, onAction: (String?) -> Unit, characterState: MutableState<Boolean>, sharedViewModel: SharedViewModel, dialogState: MutableState<Boolean>) {
    // Values pass only while the lifecycle is at least STARTED. Below that, collection of the
    // upstream flow is cancelled and then restarted on return, so a cold flow can be read again
    // from its start. The same collector instance serves every restart, and collect returns once
    // the lifecycle is destroyed or the caller is cancelled.
    flow.flowWithLifecycle(
        lifecycle = lifecycleOwner.lifecycle,
        minActiveState = Lifecycle.State.STARTED
    ).collect(
        collector = EditCharCollector(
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
