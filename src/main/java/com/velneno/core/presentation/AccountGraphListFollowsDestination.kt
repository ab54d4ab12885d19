package com.velneno.core.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.toRoute
import com.velneno.account.presentation.listFollows.ListFollowsScreen
import com.velneno.navigation.destination.AccountGraph
import com.velneno.navigation.destination.ListFollowsScreen as ListFollowsScreenDestination

class AccountGraphListFollowsDestination(val navController: NavController) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ){
        // toRoute rebuilds the typed route from this entry's arguments on each composition, so
        // this class must be registered for ListFollowsScreenDestination routes.
        val listFollowData: ListFollowsScreenDestination =
            backStackEntry.toRoute<ListFollowsScreenDestination>()

        // Parent graph entry; null when the account graph is not on the back stack.
        val parentEntry = remember(backStackEntry) {
            try {
                navController.getBackStackEntry(AccountGraph)
            } catch (e: Exception) {
                null
            }
        }

        // When the account graph is absent, the route is still decoded but nothing is shown.
        if (parentEntry != null) {
            ListFollowsScreen(
                userId = listFollowData.userId,
                uniqueName = listFollowData.uniqueName,
                isOtherProfile = listFollowData.shouldShowFollowingTab,
                navigateBack = NavUnitActionHandler(navController, 12),
                navigateToProfileOther = NavActionHandler(navController, 4)
            )
        }
    }
}
