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
import com.velneno.navigation.destination.CommentCharScreen
import com.velneno.navigation.destination.ConversationGraph
import com.velneno.navigation.destination.EditCharacterScreen
import com.velneno.navigation.destination.ReviewCharScreen

/**
 * Composable destination for the character detail screen. It maps each navigation callback from
 * the screen to a route on the shared controller.
 */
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
            // getBackStackEntry throws when the destination is not on the back stack. The catch
            // turns that into null, and the screen is then skipped.
            try {
                navController.getBackStackEntry(ChatGraph)
            } catch (_: Exception) {
                null
            }
        } ?: return

        CharacterDetailScreen(
            characterId = route.characterId,
            navBackStackEntry = navEntry,
            onNavReviewChar = { characterId ->
                navController.navigate(
                    route = ReviewCharScreen(characterId = characterId)
                )
            },
            preloadReviewId = route.preloadReviewId,
            preloadCommentId = route.preLoadCommentId,
            onNavCommentChar = { characterId, commentId ->
                navController.navigate(
                    route = CommentCharScreen(
                        characterId = characterId,
                        preLoadCommentId = commentId
                    )
                )
            },
            onNavChatScreen = { _, conversationId ->
                navController.navigate(
                    route = ConversationGraph(conversationId = conversationId)
                ) {
                    // Removes this detail entry, so back from the conversation does not return to
                    // it. launchSingleTop keeps a second conversation graph from stacking on top.
                    popUpTo(CharDetailScreen(characterId = route.characterId)) {
                        inclusive = true
                    }

                    launchSingleTop = true
                }
            },
            onNavPreloadEditChar = { characterId ->
                navController.navigate(
                    route = EditCharacterScreen(characterId = characterId)
                ) {
                    launchSingleTop = true

                    // This restores state only if an earlier pop saved it with saveState.
                    restoreState = true

                    popUpTo(characterId) {
                        inclusive = true
                    }
                }
            },
            onBackNav = {
                navController.popBackStack()
            },
            onNavUser = { userId ->
                activity.handleUserNavigation(navController, userId)
            },
            onNavPreloadCreateChat = { characterId ->
                navController.navigate(
                    route = ConversationGraph(characterId = characterId)
                ) {
                    launchSingleTop = true

                    // With no route string the builder returns early. Navigation still happens
                    // with launchSingleTop set, but this entry is not popped.
                    popUpTo(backstackEntry.destination.route ?: return@navigate) {
                        inclusive = true
                    }
                }
            }
        )
    }
}
