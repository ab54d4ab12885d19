/*
 * Shows the notification list and passes it handlers for going back, notification settings,
 * character comments, character details and free messages. Each of these is built from the nav
 * controller alone.
 */
package com.velneno.core.presentation

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

import com.velneno.account.presentation.notification.ListNotificationScreen

@Composable
fun ListNotificationDestination(
    navController: NavController,
    activity: MainActivity
) {
    // Only the follow-list action goes through MainActivityActionHandler, which receives the
    // activity as well as the nav controller.
    ListNotificationScreen(
        navigateBack = NavUnitActionHandler(navController, 5),
        navigateToSettingNotification = NavUnitActionHandler(navController, 14),
        navigateToCommentChar = NavBiActionHandler(navController, 1),
        navigateToCharDetail = NavTriActionHandler(navController, 2),
        navigateToGetFreeMessageScreen = NavUnitActionHandler(navController, 0),
        navigateToListFollow = MainActivityActionHandler(activity, navController, 0)
    )
}
