/*
 * Opens a shared chat by id after the activity reaches the resumed state.
 */
package com.velneno.core.presentation

import androidx.lifecycle.withResumed
import androidx.navigation.NavHostController
import com.velneno.navigation.destination.SharedChatScreen

internal suspend fun navigateToSharedChat(activity: MainActivity, navController: NavHostController, chatId:String) {
    try {
        // Runs once resumed; a destroyed lifecycle makes withResumed throw, which is caught below.
        activity.lifecycle.withResumed {
            navController.navigate(SharedChatScreen(chatId))
        }
    } catch (e: Exception) {
        // Navigation failures are ignored
    }
}
