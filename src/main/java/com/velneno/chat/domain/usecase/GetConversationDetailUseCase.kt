package com.velneno.chat.domain.usecase

import javax.inject.Inject

import com.velneno.chat.domain.repository.ChatRepository

class GetConversationDetailUseCase @Inject constructor(
    val chatRepository: ChatRepository
) {

    /**
     * Looks up a conversation archive (one run of a conversation, what a shared link opens); its
     * conversation comes with it.
     */
    suspend operator fun invoke (conversationArchiveId: String) =
        chatRepository.getConversationArchiveDetail(conversationArchiveId)

}
