/*
 * Shows the user profile screen under the account graph and passes it the AccountGraph back stack
 * entry along with a set of navigation handlers. The graph entry is looked up once for each
 * incoming back stack entry and then remembered. Most handlers use only the nav controller. The
 * notification action is an ActivityScopedAction that also gets the activity and the flag state.
 */
package com.velneno.core.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

import com.velneno.account.presentation.profileDetail.ProfileUserScreen
import com.velneno.navigation.destination.AccountGraph

@Composable
fun ProfileUserDestination(
    navBackStackEntry: NavBackStackEntry,
    navController: NavController,
    activity: MainActivity,
    state: SetFlagAction
) {
    // The account graph entry may not be on the back stack; nothing is shown then.
    val parentEntry = remember(navBackStackEntry) {
        // getBackStackEntry throws IllegalArgumentException when no entry for the route is on the
        // stack. Catching Exception also absorbs any other failure from the lookup.
        try {
            navController.getBackStackEntry(AccountGraph)
        } catch (e: Exception) {
            // The null is remembered too, so the lookup does not run again until navBackStackEntry
            // changes.
            null
        }
    }
    // With a null entry the composable emits nothing. The screen stays blank until a new
    // navBackStackEntry reruns the lookup.
    parentEntry?.let {
        // navigateToExplorer is built with the same arguments (nav controller, 7) as
        // DisplayDestination's explorer handler. navigateToGetFreeMessage uses the same arguments
        // (nav controller, 0) as ListNotificationDestination's free-message handler.
        ProfileUserScreen(
            accountGraphBackStackEntry = it,
            navigateToGetFreeMessage = NavUnitActionHandler(navController, 0),
            navigateToSettingInApp = NavUnitActionHandler(navController, 1),
            navigateToCharDetail = NavActionHandler(navController, 7),
            navigateToCreateChar = NavUnitActionHandler(navController, 2),
            navigateToEditChar = NavBiActionHandler(navController, 2),
            navigateToListUserPersona = NavUnitActionHandler(navController, 3),
            navigateToExplorer = NavUnitActionHandler(navController, 7),
            navigateToListFollows = NavTriActionHandler(navController, 0),
            // Asks for the notification permission (or shows its rationale), then opens the list.
            navigateToNotification = ActivityScopedAction(activity, state, navController, 3)
        )
    }
}
