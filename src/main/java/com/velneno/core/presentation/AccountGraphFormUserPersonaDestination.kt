package com.velneno.core.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.velneno.account.presentation.userPersona.FormUserPersonaScreen
import com.velneno.navigation.destination.AccountGraph

class AccountGraphFormUserPersonaDestination(val navController: NavController) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ){
        // Keyed on this destination's entry, so the lookup runs once per entry rather than on
        // every recomposition. getBackStackEntry throws when the graph is not on the back stack,
        // and any exception becomes null.
        val parentEntry = remember(backStackEntry) {
            try {
                navController.getBackStackEntry(AccountGraph)
            } catch (e: Exception) {
                null
            }
        }

        // With a null parent, nothing is drawn for this destination.
        if (parentEntry != null) {
            // Back flags the previous screen to reload its personas.
            FormUserPersonaScreen(
                accountGraphBackStackEntry = parentEntry,
                navigateBack = { NavActionHandler(navController, 5).invoke(true) }
            )
        }
    }

}
