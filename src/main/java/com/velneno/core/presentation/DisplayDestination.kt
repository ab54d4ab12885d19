package com.velneno.core.presentation

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

import com.velneno.account.presentation.DisplayFragment

@Composable
fun DisplayDestination(
    navController: NavController
) {
    // All three callbacks of the display screen navigate on this same controller.
    DisplayFragment(
        navigateToNotification = { navController.navigateToNotification() },
        navigateToProfileUser = { navController.toProfileUser() },
        navigateToPremium = { navController.navigateToPremium() }
    )
}
