/*
 * Shows the free-message screen, with a back handler and a chat-list handler built from the nav
 * controller. The ad-ready flag is read from the typed route that the back stack entry carries.
 */
package com.velneno.core.presentation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.toRoute

import com.velneno.account.presentation.freeMessage.GetFreeMessageScreen
import com.velneno.navigation.destination.GetFreeMessageScreen as GetFreeMessageRoute

@Composable
fun GetFreeMessageDestination(
    navBackStackEntry: NavBackStackEntry,
    navController: NavController,
) {
    // isAdReady is the requestFocusToWatchAd field of the route, which toRoute decodes from the
    // entry's arguments.
    GetFreeMessageScreen(
        onBackPress = NavUnitActionHandler(navController, 13),
        navigateToChatListScreen = NavUnitActionHandler(navController, 10),
        isAdReady = navBackStackEntry.toRoute<GetFreeMessageRoute>().requestFocusToWatchAd,
    )
}
