package com.velneno.chat.presentation.chat

import com.velneno.chat.domain.entity.MessageDomainEntity
import com.velneno.chat.presentation.ChatViewModel
import com.velneno.common.data.remote.centrifugo.ChatPayload
import com.velneno.common.data.remote.util.Resource
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import java.time.Instant

/**
 * Waits briefly, then merges a received chat payload into the current conversation's messages.
 */
internal class ChatPayloadHandler(
    private val viewModel: ChatViewModel,
    private val resource: Resource<*>
) {
    suspend fun run() {
        // chatUiFlow and messagesFlow are read after this 100 ms pause, not at call time.
        delay(100L)
        // Throws if data is null or is not a ChatPayload.
        val chatPayload = resource.data as ChatPayload
        val conversationId = chatPayload.conversationId.orEmpty()
        val currentArchiveId = chatPayload.currentArchiveId.orEmpty()
        // A blank archive id matches any archive, but the conversation id must match exactly;
        // payloads for other conversations are dropped.
        if (
            (currentArchiveId.isBlank() || currentArchiveId == viewModel.chatUiFlow.value.conversation.currentArchiveId)
            && conversationId == viewModel.chatUiFlow.value.conversation.id
        ) {
            // A first message only updates the conversation's last-message preview and leaves the
            // message list unchanged.
            if (chatPayload.isFirstMessage == true) {
                val chatMessage = chatPayload.chatMessage.orEmpty()
                // Uses the local receive time as an ISO-8601 UTC string, not a server time.
                val createdAt = Instant.now().toString()
                viewModel.updateConversationLastMessage(
                    conversationId = conversationId,
                    lastMessage = chatMessage,
                    createdAt = createdAt
                )
            } else {
                // "-1" means the message has no server id yet and is what the placeholder check
                // below looks for.
                val messageId = chatPayload.messageId ?: "-1"
                val chatMessage = chatPayload.chatMessage.orEmpty()
                val messages = viewModel.messagesFlow.value.toMutableList()
                val topElement = messages.firstOrNull()
                //check if the top message is still a placeholder without a server id
                if (topElement?.messageId == "-1") {
                    //append the streamed text to the placeholder element
                    if (chatPayload.isFinal == false) {
                        // Non-final chunks are appended untrimmed and the id stays "-1", so
                        // "Hello " then "world" becomes "Hello world".
                        messages[0] = topElement.copy(content = topElement.content + chatMessage)
                    } else {
                        val oldMessageString = topElement.content.trim()
                        messages.first().apply {
                            // A final text shorter than the buffer is appended, equal text only
                            // takes the id, and longer text replaces the buffer, e.g. "Hello" then
                            // "Hello world" gives "Hello world".
                            messages[0] = when {
                                //compare with current chat message
                                //if oldMessageString has more character(s)
                                chatMessage.length < oldMessageString.length -> copy(
                                    id = messageId,
                                    content = (oldMessageString + chatMessage).trim(),
                                    messageId = messageId
                                )
                                //if equals current Chat Message - same ID
                                oldMessageString == chatMessage -> {
                                    if (this.messageId != messageId) copy(id = messageId, messageId = messageId) else this
                                }
                                //if chatMessage has more content
                                else -> copy(id = messageId, content = chatMessage, messageId = messageId)
                            }
                        }
                        // Streaming stays on only when the final payload still has no server id.
                        viewModel.chatUiState.value = viewModel.chatUiFlow.value.copy(
                            isStreaming = chatPayload.messageId == null
                        )
                        val createdAt = Instant.now().toString()
                        viewModel.updateConversationLastMessage(
                            conversationId = conversationId,
                            lastMessage = chatMessage,
                            createdAt = createdAt
                        )
                        // The finished reply is in the history now: the chat reloads its pages.
                        viewModel.messageActionResultFlow.value = Resource.success(messageId)
                    }
                } else {
                    //otherwise insert the message at the top
                    viewModel.chatUiState.value = viewModel.chatUiFlow.value.copy(
                        isStreaming = true
                    )
                    val createdAt = Instant.now().toString()
                    // Inserting at index 0 keeps the list newest-first and also works on an empty
                    // list.
                    // A whole reply takes its server id at once; a streamed one gets it with its final piece.
                    val messageData = MessageDomainEntity(
                        id = if (messageId != "-1") messageId else "",
                        content = chatMessage,
                        conversationId = conversationId,
                        createdAt = createdAt,
                        messageId = messageId,
                        type = MessageDomainEntity.MessageType.Character,
                        stickerUrl = ""
                    )
                    messages.add(0, messageData)
                    // Only a message with a server id updates the preview and stops streaming. A
                    // "-1" entry stays as the placeholder for later chunks.
                    if (messageId != "-1") {
                        viewModel.updateConversationLastMessage(
                            conversationId = conversationId,
                            lastMessage = chatMessage,
                            createdAt = createdAt
                        )
                        viewModel.chatUiState.value = viewModel.chatUiFlow.value.copy(
                            isStreaming = false
                        )
                        viewModel.messageActionResultFlow.value = Resource.success(messageId)
                    }
                    viewModel.messageReviewState.value = MessageReviewUiModel()
                }
                //remove duplicate object(s) that has same messageId
                viewModel.messagesState.update {
                    // distinctBy keeps the topmost entry for each messageId, so several "-1"
                    // entries collapse into one.
                    messages.distinct().distinctBy { it.messageId }
                }
            }
        }
    }
}
