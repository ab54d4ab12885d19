/*
 * Selects the character shown on the detail screen in the chat view model and then navigates to
 * chat. The user's display name is passed as the replacement for the user, and a blank or
 * whitespace-only name falls back to the localized all_you string. Selection happens before
 * navigation, so the chat opens with the character already set.
 */
package com.velneno.chat.presentation.charDetail

import androidx.activity.ComponentActivity
import androidx.compose.runtime.State
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.presentation.ChatViewModel
import com.velneno.common.presentation.SharedViewModel
import com.velneno.core.presentation.NavControllerAction

class NavigateToChatAction(
    private val kind: Int,
    private val uiState: State<CharDetailUiModel>,
    private val chatViewModel: ChatViewModel,
    private val sharedViewModel: SharedViewModel,
    private val navigateToChat: NavControllerAction,
    private val context: ComponentActivity,
) : () -> Unit {
    override fun invoke() {
        val characterDetail = uiState.value.characterDetail
        chatViewModel.onSelectCharacter(
            character = characterDetail,
            localizedReplacementForUser = sharedViewModel.userState.value.profile.displayName.ifBlank {
                context.getString(R.string.all_you)
            }
        )
        navigateToChat()
    }
}
