package com.velneno.core.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.velneno.chat.presentation.voicesetting.VoiceSettingScreen
import com.velneno.navigation.destination.ChatGraph

class ChatGraphVoiceSettingDestination(val navController: NavController) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ){
        // Computed once per destination entry; any exception from the lookup, as when the chat
        // graph is absent, becomes null.
        val parentEntry = remember(backStackEntry) {
            try {
                navController.getBackStackEntry(ChatGraph)
            } catch (e: Exception) {
                null
            }
        }

        // The screen is shown only when the graph entry is found.
        parentEntry?.let {
            VoiceSettingScreen(
                chatGraphBackStackEntry = it,
                onBack = NavControllerAction(navController, 7)
            )
        }
    }
}
