package com.velneno.chat.domain.usecase

import javax.inject.Inject

import com.velneno.chat.domain.repository.ChatRepository

class ListMessagesByConversationIdUseCase @Inject constructor(
    private val repository: ChatRepository
) {

    /**
     * One page of a conversation's messages, newest first; cursor filters them by content.
     */
    suspend operator fun invoke (pageSize: Int?, conversationId: String, pageToken: String?, cursor: String?) =
        repository.listMessageByConversationId(pageSize, conversationId, pageToken, cursor)

    /**
     * The paged messages of one conversation archive, as a shared chat shows them.
     */
    operator fun invoke (conversationArchiveId: String) =
        repository.getConversationArchiveMessages(conversationArchiveId)

}
