package com.velneno.core.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.velneno.account.presentation.userPersona.ListUserPersonasScreen
import com.velneno.navigation.destination.AccountGraph

class AccountGraphUserPersonaDestination(val navController: NavController) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ){
        // Remembered per destination entry. A missing graph makes getBackStackEntry throw, which
        // is caught and turned into null.
        val parentEntry = remember(backStackEntry) {
            try {
                navController.getBackStackEntry(AccountGraph)
            } catch (e: Exception) {
                null
            }
        }

        // Without the graph entry the screen is skipped, so it never receives a null entry.
        if (parentEntry != null) {
            ListUserPersonasScreen(
                accountGraphBackStackEntry = parentEntry,
                navigateBack = NavUnitActionHandler(navController, 18),
                navigateToPersonaForm = NavUnitActionHandler(navController, 19)
            )
        }
    }

}
