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
        // Remembered per backStackEntry so recomposition does not repeat the lookup;
        // getBackStackEntry throws when the chat graph is absent, which becomes null.
        val parentEntry = remember(backStackEntry) {
            try {
                navController.getBackStackEntry(ChatGraph)
            } catch (e: Exception) {
                null
            }
        }

        // The list is shown only while the chat graph is on the back stack, and that entry is
        // passed to the screen.
        parentEntry?.let {
            ChatListScreen(
                parentBackStackEntry = it,
                onNavigate = com.velneno.core.presentation.NavUnitActionHandler(),
                onCharacterProfileNavigate = com.velneno.core.presentation.NavUnitActionHandler(),
                onRewardStoreNavigate = com.velneno.core.presentation.NavUnitActionHandler(),
                onNavigateBack = com.velneno.core.presentation.NavUnitActionHandler()
            )
        }
    }
}
