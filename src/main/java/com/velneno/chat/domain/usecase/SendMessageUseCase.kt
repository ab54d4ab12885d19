/*
 * Sends chat messages through the repository, either to an existing conversation or to one first
 * created for a single character. For a first message, the creation use case supplies the
 * conversation. The caller's callback and the send then run side by side in one coroutine scope.
 * The send result is returned on success; otherwise the method returns the creation's status and
 * message.
 */
package com.velneno.chat.domain.usecase

import javax.inject.Inject

import com.velneno.chat.domain.entity.ConversationDomainEntity
import com.velneno.chat.domain.repository.ChatRepository
import com.velneno.common.data.remote.util.Resource
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class SendMessageUseCase @Inject constructor(
    val repository: ChatRepository,
    val createConversationUseCase: CreateConversationUseCase
) {
    /**
     * Sends a message to an existing conversation; the reply arrives over the realtime socket.
     */
    suspend operator fun invoke(conversationId: String, content: String) =
        repository.sendMessage(conversationId, content)

    /**
     * Takes a suspending callback, which may itself call suspend functions while the send is in
     * flight.
     */
    suspend fun sendFirstMessage(
        message: String,
        characterId: String,
        backgroundImage: String?,
        alternativeGreetingIndex: Int?,
        onCreateSuccess: suspend (ConversationDomainEntity) -> Unit
    ): Resource<Unit> {

        // The character is the only participant, and the second list argument is passed empty.
        val createConversationResponse =
            createConversationUseCase(listOf(characterId), emptyList(), alternativeGreetingIndex, backgroundImage)

        if (createConversationResponse.isSuccess()) {
            return coroutineScope {
                // Both async blocks start at once, so the callback does not hold up the send. If
                // either throws, coroutineScope cancels the other and rethrows.
                val onCreateSuccessDeferred =
                    async { onCreateSuccess(createConversationResponse.data!!) }

                val sendMsgDeferred = async {
                    repository.sendMessage(
                        createConversationResponse.data!!.id,
                        message
                    )
                }

                onCreateSuccessDeferred.await()
                // The callback is awaited first, but the value of the scope, and so of the method,
                // is the repository's send result.
                sendMsgDeferred.await()
            }
        }

        // Pass the failure on, keeping only whether a conversation was returned
        return Resource(createConversationResponse.status, createConversationResponse.data?.let { Unit }, createConversationResponse.message)

    }

    /**
     * Same flow as the overload above, for a callback that does not suspend; it still runs in its
     * own async block.
     */
    suspend fun sendFirstMessage(
        message: String,
        characterId: String,
        backgroundImage: String?,
        alternativeGreetingIndex: Int?,
        onCreateSuccess: (ConversationDomainEntity) -> Unit
    ): Resource<Unit> {

        val createConversationResponse =
            createConversationUseCase(listOf(characterId), emptyList(), alternativeGreetingIndex, backgroundImage)

        if (createConversationResponse.isSuccess()) {
            return coroutineScope {
                val onCreateSuccessDeferred =
                    async { onCreateSuccess(createConversationResponse.data!!) }

                val sendMsgDeferred = async {
                    repository.sendMessage(
                        createConversationResponse.data!!.id,
                        message
                    )
                }

                onCreateSuccessDeferred.await()
                sendMsgDeferred.await()
            }
        }

        // Pass the failure on, keeping only whether a conversation was returned
        return Resource(createConversationResponse.status, createConversationResponse.data?.let { Unit }, createConversationResponse.message)

    }
}
