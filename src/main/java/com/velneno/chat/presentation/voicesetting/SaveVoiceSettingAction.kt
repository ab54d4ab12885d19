/*
 * Saves the voice chosen on the voice setting screen when invoked as a plain function. It turns
 * the progress bar on and writes the selected voice id into the chat view model's conversation
 * state. Then it either calls onBack when the conversation id is blank, or asks
 * VoiceSettingViewModel to update the conversation's voice.
 */
package com.velneno.chat.presentation.voicesetting

import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.velneno.chat.presentation.ChatViewModel
import com.velneno.common.data.remote.util.Resource
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SaveVoiceSettingAction internal constructor(
    private val progressBarState: MutableState<Boolean>,
    private val chatViewModel: ChatViewModel,
    private val uiModelState: State<VoiceSettingUiModel>,
    private val onBack: () -> Unit,
    private val viewModel: VoiceSettingViewModel,
) : () -> Unit {
    override fun invoke() {
        progressBarState.value = true

        val selectedVoiceId = uiModelState.value.currentSelectedVoiceId
        val quickUpdateTheChatConversationUiState = chatViewModel.chatUiState
        val mutableChatUiFlow = chatViewModel.chatUiFlow
        quickUpdateTheChatConversationUiState.update {
            val currConversation = mutableChatUiFlow.value.conversation
            // The conversation is read from chatUiFlow rather than from the state being updated,
            // and only its voiceId is replaced, before any update request starts.
            it.copy(
                conversation = currConversation.copy(
                    voiceId = selectedVoiceId
                )
            )
        }

        val conversationId = mutableChatUiFlow.value.conversation.id

        // With a blank id no update request is made, so only the local state change above applies.
        if (conversationId.isBlank()) {
            onBack()
        } else {
            val selectedVoice = viewModel.uiModel.value.currentSelectedVoiceId
            val shouldUpdateVoice =
                with(viewModel.uiModel.value) {
                    currentSelectedVoiceId != currentConversationVoiceId
                }

            // Equal ids, such as both "v1", give false, so no request is sent and updateResult
            // stays as it was.
            if (shouldUpdateVoice) {
                // Update voice for conversation
                viewModel.updateResult.value = Resource.loading()
                viewModel.updateVoice(
                    conversationId = conversationId,
                    voiceId = selectedVoice,
                )
            }
        }
    }
}
