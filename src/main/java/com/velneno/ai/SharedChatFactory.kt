package com.velneno.ai

import com.velneno.chat.domain.usecase.GetConversationDetailUseCase
import com.velneno.chat.domain.usecase.ListMessagesByConversationIdUseCase
import com.velneno.chat.domain.repository.ChatRepository
import com.velneno.chat.presentation.sharedChat.SharedChatViewModel
import com.velneno.voice.domain.usecase.GenerateVoiceUseCase
import com.datadog.android.log.Logger
import javax.inject.Provider

/**
 *  Factory for shared chat screen
 */
class SharedChatFactory(
    private val chatRepository: Provider<ChatRepository>,
    private val generateVoiceUseCase: Provider<GenerateVoiceUseCase>,
    private val dataDogLogger: Provider<Logger>,
) : SharedChatViewModel.SharedChatViewModelFactory {

    /**
     * The archive id is forwarded as is. The detail and message use cases both read from
     * chatRepository.
     */
    override fun create(
        conversationArchiveId: String
    ): SharedChatViewModel {
        // generateVoiceUseCase is handed in whole rather than built here, so its dependencies are
        // wired where it is made. This view model receives no dispatchers.
        return SharedChatViewModel(
            conversationArchiveId = conversationArchiveId,
            getConversationDetailUseCase = GetConversationDetailUseCase(chatRepository.get()),
            listMessagesByConversationIdUseCase = ListMessagesByConversationIdUseCase(chatRepository.get()),
            generateVoiceUseCase = generateVoiceUseCase.get(),
            dataDogLogger = dataDogLogger.get()
        )
    }
}
