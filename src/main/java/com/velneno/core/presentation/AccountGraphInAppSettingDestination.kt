package com.velneno.core.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.velneno.account.presentation.InAppSettingScreen

/**
 * Holds the activity so the settings screen can start the pro plan checkout through it.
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
        InAppSettingScreen(
            onPrivacySettingsNavigate = com.velneno.core.presentation.NavUnitActionHandler(),
            checkoutProPlan = { mainActivity.checkoutProPlan() },
            onStarSubscriptionNavigate = com.velneno.core.presentation.NavUnitActionHandler(),
            onDeleteAccountNavigate = com.velneno.core.presentation.NavUnitActionHandler(),
            onGuildNavigate = com.velneno.core.presentation.NavUnitActionHandler(),
            onBackPress = com.velneno.core.presentation.NavUnitActionHandler()
        )
    }
}
