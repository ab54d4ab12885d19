package com.velneno.chat.domain.usecase

import javax.inject.Inject

import com.velneno.chat.domain.repository.ChatRepository

class ListConversationUseCase @Inject constructor(
    private val repository: ChatRepository
) {

    /**
     * A null displayName is passed through and lists every conversation; the order is page size,
     * page token, then the name filter.
     */
    suspend operator fun invoke (pageSize: Int?, pageToken: String?, displayName: String?) =
        repository.listConversation(pageSize, pageToken, displayName)

}
