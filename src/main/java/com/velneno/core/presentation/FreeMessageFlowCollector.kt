/*
 * Turns each back-stack entry from a navigation flow into a visibility flag, written into a
 * Compose state that the caller owns and reads elsewhere.
 */
package com.velneno.core.presentation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination.Companion.hasRoute
import com.velneno.navigation.destination.GetFreeMessageScreen
import kotlinx.coroutines.flow.FlowCollector

class FreeMessageFlowCollector(
    private val state: MutableState<Boolean>
) : FlowCollector<NavBackStackEntry> {
    /**
     * Each call overwrites the flag, so only the latest destination decides it.
     */
    override suspend fun emit(entry: NavBackStackEntry) {
        // True unless the current destination is the free message screen
        state.value = !entry.destination.hasRoute(GetFreeMessageScreen::class)
    }
}
