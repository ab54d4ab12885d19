package com.velneno.core.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.toRoute
import com.velneno.navigation.destination.CommentCharScreen
import com.velneno.navigation.destination.CharDetailScreen
import com.velneno.navigation.destination.ChatGraph
import com.velneno.navigation.destination.CommentCharScreen as CommentCharRoute

internal class ChatGraphCommentChar(
    private val navController: NavController,
    private val activity: MainActivity
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backstackEntry: NavBackStackEntry
    ) {
        val route = backstackEntry.toRoute<CommentCharRoute>()
        // Nothing is drawn when the chat graph is not on the back stack, because getBackStackEntry
        // throws and the catch yields null.
        val navEntry = remember(backstackEntry) {
            try {
                navController.getBackStackEntry(ChatGraph)
            } catch (_: Exception) {
                null
            }
        } ?: return
        // Going back to the detail screen passes the comment id this screen was opened with. It
        // does not pass one chosen on this screen.
        CommentCharScreen(
            characterId = route.characterId,
            commentId = route.preLoadCommentId,
            navBackStackEntry = navEntry,
            onNavUser = { userId ->
                activity.handleUserNavigation(navController, userId)
            },
            onBackNavToChar = { characterId ->
                navController.navigate(
                    route = CharDetailScreen(
                        characterId = characterId,
                        preLoadCommentId = route.preLoadCommentId
                    )
                ) {
                    launchSingleTop = true

                    // Replaces this comment entry with the detail screen. With no route string the
                    // builder returns early, and navigation goes ahead without the pop.
                    popUpTo(backstackEntry.destination.route ?: return@navigate) {
                        inclusive = true
                    }
                }
            }
        )
    }
}
