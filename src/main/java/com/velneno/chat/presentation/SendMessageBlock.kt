package com.velneno.chat.presentation

import com.velneno.chat.domain.entity.ConversationDomainEntity
import com.velneno.chat.presentation.chat.BlockChatCTAState
import kotlinx.coroutines.flow.update
import java.time.Instant

internal suspend fun ChatViewModel.`sendMessageBlock`(
    message: String,
    conversationId: String,
    timestamp: Instant,
    conversation: ConversationDomainEntity,
    messages: List<ChatItemUiModel>,
    ) {
    // Run API to send message to server and receive response
    val result =
        if (message.isNotBlank()) {
            // A non-blank message is regenerated through the repository; a blank one goes through
            // the use case, whose callback handles the newly created conversation.
            sendMessageUseCase.repository.regenerateMessage(message, conversationId)
        } else {
            // A blank persona id and a selected index of -1 are both sent as null, meaning none.
            sendMessageUseCase.invoke(
                conversationId = conversationId,
                characterId = selectedCharacterId,
                personaId =
                    chatUiState.value.character.personaId.takeIf {
                        it.isNotBlank()
                    },
                selectedIndex = selectedIndex.takeIf { it != -1 },
            ) { createConversationResponse ->
                sendMessageResponseBlock(
                    conversation = conversation,
                    createConversationResponse = createConversationResponse,
                )
            }
        }

    // Update UI after the response
    if (result.isSuccess()) {
        updateConversationLastMessage(
            message = message,
            conversationId = conversationId,
            timestamp = timestamp.toString(),
        )

        // Set only after a successful send.
        impersonationPending = true
    } else if (result.isError()) {
        // Unmatched error codes are only logged. Every error path then restores the given messages
        // and stops streaming.
        when (result.error?.response?.error) {
            "CCAI0001" -> {
                chatUiState.update {
                    it.copy(
                        shouldShowRunOutMessageBottomSheet = true,
                        blockChatCTAState = BlockChatCTAState.OUT_OF_MESSAGE,
                    )
                }
            }

            "CCAI0006" -> {
                chatUiState.update {
                    it.copy(
                        blockChatCTAState = BlockChatCTAState.FREE_CHAT_WITH_NSFW_CHARACTER,
                    )
                }
            }

            "CCAI0008" -> {
                // The paging source is invalidated so the conversation list reloads.
                conversationPagingSource?.invalidate()
                chatUiState.update {
                    it.copy(
                        blockChatCTAState = BlockChatCTAState.CHAT_WITH_PRIVATE_CHARACTER,
                    )
                }
            }

            else -> {
                logSendError(result, "ChatViewModel - sendMessage(): ")
            }
        }

        // Update messages & disable streaming
        messagesState.value = messages
        chatUiState.update {
            it.copy(
                isStreaming = false,
            )
        }
    }
}
