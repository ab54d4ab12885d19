/*
 * Draws the review screen of the chat graph. It decodes the ReviewCharScreen route, aliased as
 * ReviewCharRoute because the composable shares that name. It then resolves the ChatGraph parent
 * entry and gives ReviewCharScreen the character id, that entry, and profile and back callbacks.
 */
package com.velneno.core.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.toRoute
import com.velneno.chat.presentation.reviewChar.ReviewCharScreen
import com.velneno.navigation.destination.ChatGraph
import com.velneno.navigation.destination.ReviewCharScreen as ReviewCharRoute

internal class ChatGraphReviewChar(
    private val navController: NavController,
    private val activity: MainActivity
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backstackEntry: NavBackStackEntry
    ) {
        val route = backstackEntry.toRoute<ReviewCharRoute>()
        // Remembered per backstackEntry, so recomposition does not repeat the lookup; a thrown
        // lookup turns into null and ends the composable early.
        val navEntry = remember(backstackEntry) {
            try {
                navController.getBackStackEntry(ChatGraph)
            } catch (_: Exception) {
                null
            }
        } ?: return
        ReviewCharScreen(
            characterId = route.characterId,
            chatGraphBackStackEntry = navEntry,
            navigateToProfile = UserProfileNavigation(activity, navController, 1),
            onBack = NavControllerAction(navController, 11)
        )
    }
}
