/*
 * Collects navigation back-stack entries only while the owner's lifecycle is at least STARTED, and
 * hands each entry to a collector that shares the given boolean state.
 */
package com.velneno.core.presentation

import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.flow.Flow

class LifecycleFlowCollector(
    private val flow: Flow<NavBackStackEntry>,
    private val owner: LifecycleOwner,
    private val state: MutableState<Boolean>
) {
    suspend fun collectFlow() {
        // Collection stops below STARTED and restarts when the lifecycle returns, so this call
        // suspends until the lifecycle is destroyed or the caller's scope is cancelled.
        val flowWithLifecycle = flow.flowWithLifecycle(owner.lifecycle)
        flowWithLifecycle.collect(FreeMessageFlowCollector(state))
    }
}
