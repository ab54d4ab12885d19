/*
 * Opens a user's profile once the activity is resumed, choosing the screen by whether the profile
 * belongs to the signed-in user.
 */
package com.velneno.core.presentation

import androidx.lifecycle.withResumed
import androidx.navigation.NavHostController
import com.velneno.navigation.destination.AccountGraph
import com.velneno.navigation.destination.ProfileOtherScreen

internal suspend fun navigateToProfile(activity: MainActivity,currentUserId:String, profileUserId: String, navController: NavHostController) {
    try {
        activity.lifecycle.withResumed {
            // Equal ids mean the user's own profile: "a" and "a" open AccountGraph, while "a" and
            // "b" open ProfileOtherScreen("b").
            if (currentUserId == profileUserId){
                navController.navigate(AccountGraph)
            } else {
                navController.navigate(ProfileOtherScreen(profileUserId))
            }
        }
    } catch (e: Exception) {
        // Navigation failures are ignored
    }
}
