package com.velneno.core.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.velneno.chat.presentation.chatlist.ChatListScreen
import com.velneno.navigation.destination.ChatGraph

class ChatGraphChatListDestination(val navController: NavController) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ){
        // Same guarded lookup as the other chat destinations: computed once per entry, with any
        // exception from getBackStackEntry, such as a missing graph, mapped to null.
        val parentEntry = remember(backStackEntry) {
            try {
                navController.getBackStackEntry(ChatGraph)
            } catch (e: Exception) {
                null
            }
        }

        // A null parent leaves this destination blank.
        parentEntry?.let {
            ChatListScreen(
                chatGraphBackStackEntry = it,
                navigateToChatScreen = NavUnitActionHandler(navController, 26),
                navigateToSearchConversationScreen = NavUnitActionHandler(navController, 27),
                navigateToExplore = NavUnitActionHandler(navController, 7),
                navigateToGetFreeMessageScreen = NavUnitActionHandler(navController, 15)
            )
        }
    }
}
