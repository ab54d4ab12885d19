/*
 * Shows the notification settings screen with a back handler and an action that uses the activity
 * and the shared flag state.
 */
package com.velneno.core.presentation

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

import com.velneno.account.presentation.notificationSetting.NotificationSettingScreen

@Composable
fun NotificationSettingDestination(
    navController: NavController,
    activity: MainActivity,
    state: SetFlagAction
) {
    // The permission lambda builds a new MainActivityActionHandler every time it is called and
    // invokes it at once. The back handler uses the nav controller alone.
    NotificationSettingScreen(
        navigateBack = NavUnitActionHandler(navController, 8),
        // Asks for the permission, or shows its rationale through state.
        showModelRequireNotificationPermission = { MainActivityActionHandler(activity, state, 1).invoke() },
    )
}
