/*
 * Shows another user's profile for the user id carried in the typed route. It passes handlers for
 * going back, opening a character and listing follows.
 */
package com.velneno.core.presentation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.toRoute

import com.velneno.account.presentation.profileOther.ProfileOtherScreen

@Composable
fun ProfileOtherDestination(
    navBackStackEntry: NavBackStackEntry,
    navController: NavController,
) {
    // This decodes the typed route from the entry's arguments. The fully qualified name is needed
    // because ProfileOtherScreen also names the imported composable.
    val screen =
        navBackStackEntry.toRoute<com.velneno.navigation.destination.ProfileOtherScreen>()

    ProfileOtherScreen(
        userId = screen.userId,
        navigateBack = NavUnitActionHandler(navController, 4),
        navigateToCharDetail = NavActionHandler(navController, 6),
        navigateToListFollows = NavTriActionHandler(navController, 1)
    )
}
