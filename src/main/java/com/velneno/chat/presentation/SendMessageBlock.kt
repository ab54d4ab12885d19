/*
 * Sends a chat message and then updates ChatViewModel state from the result. If there is a
 * conversation id, the message goes into that conversation. Otherwise it is sent as a first
 * message that creates the conversation, and the created conversation is passed back through a
 * callback to sendMessageResponseBlock. On success the conversation's last-message preview is
 * refreshed. On error, known server error codes switch the chat's blocking CTA state, and any
 * other code is logged; every error then restores the passed-in message list and stops streaming.
 */
package com.velneno.chat.presentation

import com.velneno.chat.domain.entity.ConversationDomainEntity
import com.velneno.chat.domain.entity.MessageDomainEntity
import com.velneno.chat.presentation.chat.BlockChatCTAState
import kotlinx.coroutines.flow.update
import java.time.Instant

internal suspend fun ChatViewModel.`sendMessageBlock`(
    message: String,
    conversationId: String,
    timestamp: Instant,
    conversation: ConversationDomainEntity,
    messages: List<MessageDomainEntity>,
    ) {
    // Run API to send message to server and receive response
    val result =
        if (conversationId.isNotBlank()) {
            // An existing conversation takes the message directly; a chat without one creates it
            // first, and the callback handles the newly created conversation.
            sendMessageUseCase(conversationId, message)
        } else {
            // The callback pairs the local conversation, which holds the settings chosen before
            // creation, with the conversation the server returns, so sendMessageResponseBlock can
            // copy any differing settings across.
            val onCreateSuccess: suspend (ConversationDomainEntity) -> Unit = { createConversationResponse ->
                sendMessageResponseBlock(
                    conversation = conversation,
                    createConversationResponse = createConversationResponse,
                )
            }
            // A selected index of -1 is sent as null, meaning the character's first message.
            sendMessageUseCase.sendFirstMessage(
                message = message,
                characterId = selectedCharacterId,
                backgroundImage = null,
                alternativeGreetingIndex = selectedIndex.takeIf { it != -1 },
                onCreateSuccess = onCreateSuccess,
            )
        }

    // Update UI after the response
    if (result.isSuccess()) {
        // Reads the id from chatUiState rather than the conversationId argument, because that
        // argument is blank for a first message; sendMessageResponseBlock writes the created
        // conversation's id into chatUiState.
        updateConversationLastMessage(
            lastMessage = message,
            conversationId = chatUiState.value.conversation.id,
            createdAt = timestamp.toString(),
        )

        impersonationPending = true
    } else if (result.isError()) {
        // A null error or response does not match any of the codes, so it falls through to the
        // logging branch.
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
                // Invalidating the paging source makes it reload its data; nothing is invalidated
                // when no source is set.
                conversationPagingSource?.invalidate()
                chatUiState.update {
                    it.copy(
                        blockChatCTAState = BlockChatCTAState.CHAT_WITH_PRIVATE_CHARACTER,
                    )
                }
            }

            else -> {
                // Unmapped codes leave blockChatCTAState unchanged.
                logSendError(result, "ChatViewModel - sendMessage(): ")
            }
        }

        // Update messages & disable streaming
        messagesState.value = messages
        // This runs after every error branch, including the logged one, so streaming is always
        // switched off on failure.
        chatUiState.update {
            it.copy(
                isStreaming = false,
            )
        }
    }
}
