package com.velneno.core.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.solratia.character.presentation.createChar.avatar.AvatarCharScreen
import com.velneno.navigation.destination.CustomCharacterGraph

/**
 * Represents the composable function for the Avatar Character screen.
 * This function manages the interaction between the navigation and the display of the Avatar Character screen.
 * It wires the screen's callbacks to navigation actions, including navigating to the preload create character screen.
 *
 * @param navController The NavController used for navigation actions.
 */
internal class AvatarCharRoute(private val navController: NavController) {

    /**
     * Draws the avatar screen only while the custom character graph is on the back stack.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The custom character graph's entry, or null when it is not on the back stack
        val parentEntry = remember(entry) {
            // Recomputed only when entry changes. The exception thrown for a missing graph is
            // mapped to null.
            try {
                navController.getBackStackEntry(CustomCharacterGraph)
            } catch (e: Exception) {
                null
            }
        }
        parentEntry?.let {
            // The second callback passes its string straight to
            // MainActivity.navigateToPreloadCreateCharacter with this controller.
            AvatarCharScreen(
                it,
                NavControllerShortcutAction(navController, 10),
                NavigateToPreloadCreateCharacter(navController),
                NavControllerShortcutAction(navController, 11),
                NavControllerShortcutAction(navController, 12),
            )
        }
    }
}
