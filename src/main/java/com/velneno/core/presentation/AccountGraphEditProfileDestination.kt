/*
 * Renders the profile editor for its navigation destination, passing it a back action built on the
 * shared controller. It reads nothing from the back stack entry, so the screen appears whenever
 * this is invoked.
 */
package com.velneno.core.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.velneno.account.presentation.EditProfileScreen

class AccountGraphEditProfileDestination(val navController: NavController) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ){
        EditProfileScreen(
            navigateBack = NavUnitActionHandler(navController, 25),
        )
    }

}
