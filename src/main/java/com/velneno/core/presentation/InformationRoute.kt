/*
 * Shows the character information screen inside the custom character graph and hands it callbacks
 * for going back, for preloading creation, and for opening chat in four cases: creating a
 * character, editing a character, creating a simulink and editing a simulink. The chat callbacks
 * are NavActionHandler and NavBiActionHandler instances, each carrying its own integer, while back
 * uses NavControllerAction.
 */
package com.velneno.core.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import com.solratia.character.presentation.createChar.information.InformationCharScreen
import com.velneno.navigation.destination.CustomCharacterGraph

internal class InformationRoute(private val navController: NavController) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {

        // Null when the custom character graph is not on the back stack
        val parentEntry = remember(it) {
            try {
                navController.getBackStackEntry(CustomCharacterGraph)
            } catch (ex: Exception) {
                return@remember null
            }
        }
        if (parentEntry != null) {
            // Each callback object only holds the controller, so nothing navigates until the
            // screen calls it. If the graph entry is missing, none of the callbacks is created.
            InformationCharScreen(
                customCharGraphBackStackEntry = parentEntry,
                navigateBack = NavControllerAction(navController, 22),
                navigateToPreloadCreateCharacter = NavigateToPreloadCreateCharacter(navController),
                navigateToChatForCreateChar = NavActionHandler(navController, 14),
                navigateToChatForEditChar = NavActionHandler(navController, 15),
                navigateToChatForCreateSimulink = NavBiActionHandler(navController, 4),
                navigateToChatForEditSimulink = NavActionHandler(navController, 16)
            )
        }
    }

}
