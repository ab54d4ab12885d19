package com.velneno.core.presentation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.toRoute

import com.velneno.account.presentation.freeMessage.GetFreeMessageFragment
import com.velneno.navigation.destination.GetFreeMessageScreen

@Composable
fun GetFreeMessageDestination(
    navBackStackEntry: NavBackStackEntry,
    navController: NavController,
) {
    // The source comes from this entry's typed GetFreeMessageScreen route arguments.
    GetFreeMessageFragment(
        navigateToWatchAds = { navController.navigateToWatchAds() },
        navigateToPremium = { navController.navigateToPremium() },
        source = navBackStackEntry.toRoute<GetFreeMessageScreen>().source,
    )
}
