/*
 * Reuses the character overview screen to edit an existing simulink character. It takes the
 * character id from this destination's EditSimulinkCharacterScreen route and wraps it in the
 * EditSimulinkCharacter action. The back, custom tag and customize callbacks use integers distinct
 * from the simulink create route's, while the preload callback is the same kind of
 * NavigateToPreloadCreateCharacter.
 */
package com.velneno.core.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.toRoute

import com.velneno.character.presentation.createChar.CreateCharacterUiModel
import com.solratia.character.presentation.createChar.overview.CreateCharacterOverviewScreen
import com.velneno.navigation.destination.CustomCharacterGraph
import com.velneno.navigation.destination.EditSimulinkCharacterScreen

internal class SimulinkEditRoute(private val navController: NavController) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        // Decoded outside remember, so it runs on each recomposition; only the graph lookup below
        // is cached per entry.
        val edit = it.toRoute<EditSimulinkCharacterScreen>()
        // Null when the custom character graph is not on the back stack
        val parentEntry = remember(it) {
            try {
                navController.getBackStackEntry(CustomCharacterGraph)
            } catch (ex: Exception) {
                return@remember null
            }
        }
        // Without the graph entry the destination stays blank, and the id decoded above goes
        // unused.
        if (parentEntry != null) {
            CreateCharacterOverviewScreen(
                characterAction = CreateCharacterUiModel.Companion.CharacterAction.EditSimulinkCharacter(edit.characterId),
                customCharGraphBackStackEntry = parentEntry,
                navigateBack = NavControllerAction(navController, 26),
                navigateToCustomTag = NavControllerAction(navController, 27),
                navigateToCustomizeChar = NavControllerAction(navController, 28),
                navigateToPreloadCreateCharacter = NavigateToPreloadCreateCharacter(navController)
            )
        }
    }
}
