/*
 * Opens the character detail screen for one id, but only once the activity is resumed.
 */
package com.velneno.core.presentation

import androidx.lifecycle.withResumed
import androidx.navigation.NavHostController
import com.velneno.navigation.destination.CharDetailScreen

internal suspend fun navigateToCharDetail(activity: MainActivity, navController: NavHostController, charId: String) {
    try {
        // withResumed suspends until RESUMED, and throws if the lifecycle is destroyed first; the
        // catch below absorbs that.
        activity.lifecycle.withResumed {
            navController.navigate(CharDetailScreen(characterId = charId))
        }
    } catch (e: Exception) {
        // Navigation failures are ignored
    }
}
