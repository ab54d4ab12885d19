package com.velneno.core.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.velneno.chat.presentation.search.SearchConversationScreen
import com.velneno.navigation.destination.ChatGraph

class ChatGraphSearchDestination(val navController: NavController) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ){
        // If getBackStackEntry fails, for instance because the chat graph is not on the back
        // stack, the result is null and the search screen is not drawn.
        val parentEntry = remember(backStackEntry) {
            try {
                navController.getBackStackEntry(ChatGraph)
            } catch (e: Exception) {
                null
            }
        }

        parentEntry?.let {
            SearchConversationScreen(
                chatGraphBackStackEntry = it,
                onBack = NavControllerAction(navController, 0),
                navigateToChatScreen = NavControllerAction(navController, 1)
            )
        }
    }
}
