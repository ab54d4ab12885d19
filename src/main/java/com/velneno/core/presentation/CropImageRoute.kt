/*
 * Shows the crop image screen as a destination inside the custom character graph, passing it that
 * graph's back-stack entry and a back action.
 */
package com.velneno.core.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import com.solratia.character.presentation.createChar.cropImage.CropImageScreen
import com.velneno.navigation.destination.CustomCharacterGraph

internal class CropImageRoute(private val navController: NavController) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        // Null when the custom character graph is not on the back stack
        val parentEntry = remember(it) {
            try {
                // The lookup uses the graph route object, so whichever screen of the graph is
                // showing resolves the same parent entry.
                navController.getBackStackEntry(CustomCharacterGraph)
            } catch (ex: Exception) {
                return@remember null
            }
        }
        // When the graph entry is missing, the route composes nothing, so no screen appears and no
        // back action is created.
        if (parentEntry != null) {
            CropImageScreen(
                customCharGraphBackStackEntry = parentEntry,
                navigateBack = NavControllerAction(navController, 14)
            )
        }
    }
}
