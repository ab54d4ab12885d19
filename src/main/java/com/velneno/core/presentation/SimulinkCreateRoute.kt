/*
 * Reuses the character overview screen to create a simulink character. It reads the simulink id
 * from this destination's typed route arguments and passes it in the CreateSimulinkCharacter
 * action. As in the plain create route, the graph's back-stack entry is looked up and the screen
 * is composed only when that entry is found, here with NavControllerAction callbacks using their
 * own integers.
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
import com.velneno.navigation.destination.CreateSimulinkCharacterScreen
import com.velneno.navigation.destination.CustomCharacterGraph

internal class SimulinkCreateRoute(private val navController: NavController) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        // toRoute decodes the entry's arguments into CreateSimulinkCharacterScreen on every
        // recomposition, since it sits outside remember. It also runs before the graph check, so
        // decoding happens even when nothing is shown.
        val simulinkCreate = it.toRoute<CreateSimulinkCharacterScreen>()
        // Null when the custom character graph is not on the back stack
        val parentEntry = remember(it) {
            try {
                navController.getBackStackEntry(CustomCharacterGraph)
            } catch (ex: Exception) {
                return@remember null
            }
        }
        if (parentEntry != null) {
            CreateCharacterOverviewScreen(
                characterAction = CreateCharacterUiModel.Companion.CharacterAction.CreateSimulinkCharacter(simulinkCreate.simulinkId),
                customCharGraphBackStackEntry = parentEntry,
                navigateBack = NavControllerAction(navController, 23),
                navigateToCustomTag = NavControllerAction(navController, 24),
                navigateToCustomizeChar = NavControllerAction(navController, 25),
                navigateToPreloadCreateCharacter = NavigateToPreloadCreateCharacter(navController)
            )
        }
    }
}
