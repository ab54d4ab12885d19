package com.velneno.core.presentation

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

import com.velneno.account.presentation.notification.ListNotificationScreen

@Composable
fun ListNotificationDestination(
    navController: NavController,
    activity: MainActivity
) {
    // Character detail goes through the activity's action handler with the tapped id; the other
    // links navigate on the controller.
    ListNotificationScreen(
        fetchMyNotifications = {},
        navigateToNotification = {},
        requestFollowOrUnfollow = { userId, isFollow ->

        },
        navigateToProfileOther = { userId ->
            navController.navigateToProfileOther(userId)
        },
        navigateToProfileUser = {
            navController.toProfileUser()
        },
        navigateToCharacterDetail = {
            activity.handleAction(
                action = AppAction.OpenCharacterDetail,
                characterId = it
            )
        }
    )
}
