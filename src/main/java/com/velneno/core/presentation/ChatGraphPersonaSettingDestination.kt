package com.velneno.core.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.velneno.chat.presentation.persona.PersonaSettingScreen
import com.velneno.navigation.destination.ChatGraph

class ChatGraphPersonaSettingDestination(val navController: NavController) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ){
        // Remembered per entry; null if the chat graph cannot be found.
        val parentEntry = remember(backStackEntry) {
            try {
                navController.getBackStackEntry(ChatGraph)
            } catch (e: Exception) {
                null
            }
        }

        // Flag left in this entry's saved state to request a reload of the persona settings.
        val shouldRefreshSettingConversationPersona =
            backStackEntry.savedStateHandle.get<Boolean>("should_refresh_setting_conversation_persona") == true

        parentEntry?.let {
            PersonaSettingScreen(
                chatGraphBackStackEntry = it,
                shouldRefresh = shouldRefreshSettingConversationPersona,
                navigateBack = NavControllerAction(navController, 8),
                navigateToCreatePersona = NavControllerAction(navController, 9)
            )
        }
    }
}
