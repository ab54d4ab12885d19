/*
 * Draws the comment screen of the chat graph. It decodes the CommentCharScreen route, imported as
 * CommentCharRoute because the composable has the same name. It then resolves the ChatGraph parent
 * entry and passes the character id and the preloaded comment id to CommentCharScreen.
 */
package com.velneno.core.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.toRoute
import com.velneno.chat.presentation.commentChar.CommentCharScreen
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
        // Cached per backstackEntry; if ChatGraph is not on the stack, getBackStackEntry throws,
        // the result is null and the composable returns without drawing anything.
        val navEntry = remember(backstackEntry) {
            try {
                navController.getBackStackEntry(ChatGraph)
            } catch (_: Exception) {
                null
            }
        } ?: return
        // route.preLoadCommentId is passed as the parent comment whose thread the screen opens
        // with.
        CommentCharScreen(
            characterId = route.characterId,
            parentCommentId = route.preLoadCommentId,
            chatGraphBackStackEntry = navEntry,
            navigateToProfile = UserProfileNavigation(activity, navController, 2),
            onBack = NavControllerAction(navController, 13)
        )
    }
}
