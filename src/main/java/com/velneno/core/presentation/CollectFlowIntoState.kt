package com.velneno.core.presentation

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Suspends while collecting. Each emitted Boolean overwrites the state, so only the latest value
 * is kept.
 */
suspend fun collectFlowIntoState(
    flow: Flow<Boolean>,
    activity: MainActivity,
    state: MutableState<Boolean>
) {
    // Collect the flow bound to the activity's lifecycle and write
    // each emitted value into the state
    flow
        .flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED)
        .collect(MainActivityStateCollector(state))
}
