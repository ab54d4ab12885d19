/*
 * Runs one navigation step chosen by kind. Kind 0 opens the free-message screen with
 * NavOptionsConfigurator(9) applied to its options, and kind 1 opens explore search. Every other
 * kind pops the back stack.
 */
package com.velneno.core.presentation

import androidx.navigation.NavHostController
import com.velneno.navigation.destination.ExploreSearchScreen
import com.velneno.navigation.destination.GetFreeMessageScreen

class NavigationAction(
    private val navController: NavHostController,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> navController.navigate(GetFreeMessageScreen(true)) { NavOptionsConfigurator(9).invoke(this) }
            1 -> navController.navigate(ExploreSearchScreen)
            2 -> navController.popBackStack()
            else -> navController.popBackStack()
        }
    }
}
