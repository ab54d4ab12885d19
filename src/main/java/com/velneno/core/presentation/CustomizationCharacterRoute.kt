package com.velneno.core.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.solratia.character.presentation.createChar.customization.CustomizationCharacterScreen
import com.velneno.navigation.destination.CustomCharacterGraph

/**
 * Handles the composition and setup for the Customization Character Screen.
 * This composable is responsible for displaying the customization interface on the character screen.
 *
 * @param navController The NavController used for navigation within the app.
 */
internal class CustomizationCharacterRoute(private val navController: NavController) {
    /**
     * Composes the customization screen only while the custom character graph is on the back
     * stack. Otherwise nothing is drawn.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // The custom character graph's entry, or null when it is not on the back stack
        val parentEntry = remember(entry) {
            // The lookup is keyed on entry, so it runs again only when this destination's back
            // stack entry changes.
            try {
                // getBackStackEntry throws when the graph is absent, and the catch turns that into
                // null.
                navController.getBackStackEntry(CustomCharacterGraph)
            } catch (e: Exception) {
                null
            }
        }
        parentEntry?.let {
            // The screen receives the graph's entry rather than this destination's entry.
            CustomizationCharacterScreen(
                it,
                NavControllerShortcutAction(navController, 3),
                NavControllerShortcutAction(navController, 4),
                NavControllerShortcutAction(navController, 5),
                NavControllerShortcutAction(navController, 6),
                NavControllerShortcutAction(navController, 7),
                NavigateToPreloadCreateCharacter(navController),
            )
        }
    }
}
