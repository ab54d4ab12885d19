/*
 * Handles leaving the chat as a no-argument callback: it restarts the conversation under the
 * user's name, may show a progress bar, closes the character detail sheet and pauses playback.
 */
package com.velneno.chat.presentation.chat

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.presentation.ChatViewModel
import com.velneno.common.domain.entity.UserDomainEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChatBackPressAction (
    private val viewModel: ChatViewModel,
    private val currentUser: UserDomainEntity,
    private val uiModel: MutableState<ChatUiModel>,
    private val showProgressBar: () -> Unit,
    private val isShowCharacterDetailBottomSheet: MutableState<Boolean>,
    private val exoPlayer: ExoPlayer,
    private val scope: CoroutineScope,
    private val context: ComponentActivity
) :
    () -> Unit {
    override fun invoke() {
        // A blank or whitespace-only display name falls back to the all_you string resource.
        val name = currentUser.profile.displayName.ifBlank {
            context.getString(R.string.all_you)
        }
        viewModel.restartConversation(name)
        // The progress bar is shown only while the current conversation has a non-blank display
        // name.
        if (uiModel.value.conversation.displayName.isNotBlank()) {
            showProgressBar()
        }
        isShowCharacterDetailBottomSheet.value = false
        exoPlayer.pause()
        scope.launch {
        }

    }
}
