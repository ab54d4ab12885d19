package com.velneno.onboarding.presentation

import androidx.navigation.NavHostController
import com.velneno.navigation.destination.ArtType
import com.velneno.navigation.destination.CharacterType
import com.velneno.navigation.destination.StoryType

/**
 * Returns a lambda that navigates to the next onboarding page chosen by [index],
 * popping up to [startDestination].
 */
fun navigateToDestination(
    index: Int,
    navController: NavHostController,
    startDestination: Any
): () -> Unit {
    return {
        // 0 goes to StoryType and 1 to ArtType; any other value, including negatives, goes to
        // CharacterType.
        when (index) {
            // The index passed to the options builder matches this branch, so the pop options line
            // up with the target.
            0 -> navController.navigate(StoryType, navigateOptionsBuilder(0, startDestination))
            1 -> navController.navigate(ArtType, navigateOptionsBuilder(1, startDestination))
            else -> navController.navigate(CharacterType, navigateOptionsBuilder(2, startDestination))
        }
    }
}
