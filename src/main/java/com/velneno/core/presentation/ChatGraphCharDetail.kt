/*
 * Draws the character detail destination of the chat graph. invoke decodes the CharDetailScreen
 * route from the destination's back stack entry and looks up the enclosing ChatGraph entry. It
 * then hands the character id, preloaded review and comment ids and that graph entry to
 * CharacterDetailScreen. Every navigation callback is built on the same navController, and the
 * profile callback also gets the activity.
 */
package com.velneno.core.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.toRoute
import com.velneno.chat.presentation.charDetail.CharacterDetailScreen
import com.velneno.navigation.destination.CharDetailScreen
import com.velneno.navigation.destination.ChatGraph

internal class ChatGraphCharDetail(
    private val navController: NavController,
    private val activity: MainActivity
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backstackEntry: NavBackStackEntry
    ) {
        val route = backstackEntry.toRoute<CharDetailScreen>()

        // Shares the chat graph's back stack entry; nothing is shown if the graph is not on the stack.
        val navEntry = remember(backstackEntry) {
            // The lookup runs once per backstackEntry; a null result is remembered as well, so a
            // missing graph is not looked up again until the entry changes.
            try {
                navController.getBackStackEntry(ChatGraph)
            } catch (_: Exception) {
                null
            }
        } ?: return

        // The route's preloadReviewId and preLoadCommentId become the screen's starting review and
        // comment ids.
        CharacterDetailScreen(
            characterId = route.characterId,
            chatGraphBackStackEntry = navEntry,
            onBack = NavControllerAction(navController, 10),
            startReviewId = route.preloadReviewId,
            startCommentId = route.preLoadCommentId,
            navigateToChat = NavControllerAction(navController, 12),
            navigateToReviewChar = NavActionHandler(navController, 8),
            navigateToCommentChar = NavActionHandler(navController, 9),
            navigateToEditChar = NavBiActionHandler(navController, 0),
            navigateToProfile = UserProfileNavigation(activity, navController, 0),
            navigateToCharDetail = NavActionHandler(navController, 10)
        )
    }
}
