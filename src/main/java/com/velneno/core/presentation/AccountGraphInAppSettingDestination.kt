package com.velneno.core.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.velneno.account.presentation.InAppSettingScreen

/**
 * Holds the activity so the settings screen can return to the sign-in screen after logout.
 */
class AccountGraphInAppSettingDestination(
    val navController: NavController,
    val mainActivity: MainActivity
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Every action is constructed again on each recomposition. Five of the six use the same
        // controller with different fixed codes, while the return to sign-in alone goes through
        // MainActivityAction.
        InAppSettingScreen(
            navigateBack = NavUnitActionHandler(navController, 20),
            navigateToAuthActivity = MainActivityAction(mainActivity, 6),
            navigateToEditProfile = NavUnitActionHandler(navController, 21),
            navigateToDisplay = NavUnitActionHandler(navController, 22),
            navigateToCommunities = NavUnitActionHandler(navController, 23),
            navigateToNotificationSetting = NavUnitActionHandler(navController, 24)
        )
    }
}
