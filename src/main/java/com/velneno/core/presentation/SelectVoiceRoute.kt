package com.velneno.core.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.solratia.character.presentation.createChar.voice.SelectVoiceScreen
import com.velneno.navigation.destination.CustomCharacterGraph

/**
 * Handles the UI logic for selecting a voice for the custom character.
 * This composable is responsible for displaying and managing the [SelectVoiceScreen],
 * allowing users to choose a voice for their character.
 *
 * @param navController The NavController used for navigation.
 */
internal class SelectVoiceRoute(private val navController: NavController) {
    /**
     * Without the custom character graph on the back stack, this composes nothing.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The custom character graph's entry, or null when it is not on the back stack
        val parentEntry = remember(entry) {
            // Keyed on entry. If the graph is absent, getBackStackEntry throws and the result is
            // null.
            try {
                navController.getBackStackEntry(CustomCharacterGraph)
            } catch (e: Exception) {
                null
            }
        }
        parentEntry?.let {
            // The screen is given the graph's entry, not entry itself.
            SelectVoiceScreen(
                it,
                NavControllerShortcutAction(navController, 9),
            )
        }
    }
}
