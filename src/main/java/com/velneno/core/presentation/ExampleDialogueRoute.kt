package com.velneno.core.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.solratia.character.presentation.createChar.exampleDialogue.CreateExampleDialogueScreen
import com.velneno.navigation.destination.CustomCharacterGraph

/**
 * Handles the composition logic for the Example Dialogue route.
 * This composable interacts with the NavController to navigate to and from the Example Dialogue screen.
 *
 * @param navController The NavController used for navigation.
 */
internal class ExampleDialogueRoute(private val navController: NavController) {
    /**
     * Shows the example dialogue screen only while the custom character graph is on the back
     * stack.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The custom character graph's entry, or null when it is not on the back stack
        val parentEntry = remember(entry) {
            // This reruns only when entry changes. A missing graph makes getBackStackEntry throw,
            // and that becomes null here.
            try {
                navController.getBackStackEntry(CustomCharacterGraph)
            } catch (e: Exception) {
                null
            }
        }
        parentEntry?.let {
            // The graph's entry is handed to the screen, not this destination's own entry.
            CreateExampleDialogueScreen(
                it,
                NavControllerShortcutAction(navController, 8),
            )
        }
    }
}
