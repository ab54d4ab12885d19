package com.velneno.core.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.toRoute
import com.velneno.chat.presentation.chat.ChatScreen
import com.velneno.navigation.destination.ChatGraph
import com.velneno.navigation.destination.ChatScreen as ChatScreenDestination

class ChatGraphChatDestination(val navController: NavController) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ){
        // The route's characterId is what the screen receives as its route parameter.
        val chatScreenData: ChatScreenDestination = backStackEntry.toRoute<ChatScreenDestination>()

        val parentEntry = remember(backStackEntry) {
            try {
                navController.getBackStackEntry(ChatGraph)
            } catch (e: Exception) {
                null
            }
        }

        // let runs only for a non-null parent, so a chat reached outside the chat graph renders
        // nothing.
        parentEntry?.let {
            ChatScreen(
                chatGraphBackStackEntry = it,
                route = chatScreenData.characterId,
                onBackPress = NavControllerAction(navController, 2),
                navigateToGetFreeMessage = NavControllerAction(navController, 3),
                navigateToDisplaySetting = NavControllerAction(navController, 4),
                navigateToVoiceSetting = NavControllerAction(navController, 5),
                navigateToCharDetail = NavActionHandler(navController, 1),
                navigateToPersonaSetting = NavControllerAction(navController, 6)
            )
        }
    }
}
