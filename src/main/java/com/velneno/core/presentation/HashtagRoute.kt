/*
 * Shows the hashtag screen within the custom character graph, giving it the graph's back-stack
 * entry and an onBack action over the NavController.
 */
package com.velneno.core.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import com.solratia.character.presentation.createChar.hashtag.HashtagScreen
import com.velneno.navigation.destination.CustomCharacterGraph

internal class HashtagRoute(private val navController: NavController) :
    @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedContentScope: AnimatedContentScope,
        it: NavBackStackEntry
    ) {
        // Null when the custom character graph is not on the back stack
        val parentEntry = remember(it) {
            // Any exception from getBackStackEntry, not only a missing entry, leads to null and so
            // to an empty destination.
            try {
                navController.getBackStackEntry(CustomCharacterGraph)
            } catch (ex: Exception) {
                return@remember null
            }
        }

        if (parentEntry != null) {
            HashtagScreen(
                customCharGraphBackStackEntry = parentEntry,
                onBack = NavControllerAction(navController, 21)
            )
        }
    }

}
