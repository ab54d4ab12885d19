package com.velneno.core.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.toRoute
import com.velneno.chat.presentation.sharedChat.SharedChatScreen
import com.velneno.navigation.destination.SharedChatScreen as SharedChatScreenDestination

class ChatGraphSharedChatDestination(val navController: NavController) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ){
        // Decoded with toRoute from this entry's arguments, which must match the SharedChatScreen
        // route type.
        val sharedChatScreenData: SharedChatScreenDestination =
            backStackEntry.toRoute<SharedChatScreenDestination>()

        SharedChatScreen(
            conversationArchiveId = sharedChatScreenData.conversationArchiveId,
            onBack = NavControllerAction(navController, 11),
            navigateToCharDetail = NavActionHandler(navController, 6)
        )
    }
}
