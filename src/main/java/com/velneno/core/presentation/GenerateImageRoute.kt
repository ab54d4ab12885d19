/*
 * Shows the image generation screen inside the custom character graph and wires its back, crop,
 * information and preload callbacks to actions over one NavController. It resolves the graph's
 * back-stack entry first and composes nothing if that lookup fails.
 */
package com.velneno.core.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import com.solratia.character.presentation.createChar.generateImage.GenerateImageScreen
import com.velneno.navigation.destination.CustomCharacterGraph

internal class GenerateImageRoute(private val navController: NavController) :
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

            // The screen expects a no-argument preload callback, so a lambda adapts it. Each call
            // builds a new NavigateToPreloadCreateCharacter and invokes it with null. The other
            // three callbacks are NavControllerAction instances, each with its own integer.
            GenerateImageScreen(
                customCharGraphBackStackEntry = parentEntry,
                navigateBack = NavControllerAction(navController, 18),
                navigateToPreloadCreateCharacter = { NavigateToPreloadCreateCharacter(navController).invoke(null) },
                navigateToCropImage = NavControllerAction(navController, 19),
                navigateToInformationChar = NavControllerAction(navController, 20)
            )
        }
    }
}
