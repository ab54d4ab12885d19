/*
 * Draws the character overview screen in create mode as a navigation destination, but only while
 * the custom character graph's entry can be found on the back stack. The screen receives the
 * graph's entry rather than this destination's own entry. Its back, tag and customize callbacks
 * are NavControllerShortcutAction instances over the same controller, each with its own integer,
 * and a NavigateToPreloadCreateCharacter handles the preload callback.
 */
package com.velneno.core.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import com.velneno.character.presentation.createChar.CreateCharacterUiModel
import com.solratia.character.presentation.createChar.overview.CreateCharacterOverviewScreen
import com.velneno.navigation.destination.CustomCharacterGraph

internal class CreateCharacterRoute(private val navController: NavController) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        // Null when the custom character graph is not on the back stack
        val parentEntry = remember(it) {
            // getBackStackEntry throws IllegalArgumentException when no matching entry exists, and
            // the catch turns that into null. Because remember is keyed on this destination's
            // entry, the lookup repeats only when that entry changes.
            try {
                navController.getBackStackEntry(CustomCharacterGraph)
            } catch (ex: Exception) {
                return@remember null
            }
        }

        if (parentEntry != null) {
            CreateCharacterOverviewScreen(
                characterAction = CreateCharacterUiModel.Companion.CharacterAction.Create,
                customCharGraphBackStackEntry = parentEntry,
                navigateBack = NavControllerShortcutAction(navController, 2),
                navigateToCustomTag = NavControllerShortcutAction(navController, 0),
                navigateToCustomizeChar = NavControllerShortcutAction(navController, 1),
                navigateToPreloadCreateCharacter = NavigateToPreloadCreateCharacter(navController)
            )
        }
    }
}
