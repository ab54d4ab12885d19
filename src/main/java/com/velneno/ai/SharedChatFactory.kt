package com.velneno.ai

import com.velneno.chat.domain.usecase.GetConversationDetailUseCase
import com.velneno.chat.domain.usecase.ListMessagesByConversationIdUseCase
import com.velneno.chat.presentation.sharedChat.SharedChatViewModel

/**
 *  Factory for shared chat screen
 */
class SharedChatFactory(
    private val switchingProvider: DaggerVelneNoAIApplication_HiltComponents_SingletonC.ViewModelCImpl.SwitchingProvider
) : SharedChatViewModel.SharedChatViewModelFactory {

    /**
     * The archive id is forwarded as is. The detail and message use cases both read from
     * chatRepository.
     */
    override fun create(
        conversationArchiveId: String
    ): SharedChatViewModel {
        // generateVoiceUseCase comes from the view model component's helper rather than being
        // built here, so its dependencies are wired there. This view model receives no
        // dispatchers.
        return SharedChatViewModel(
            conversationArchiveId = conversationArchiveId,
            getConversationDetailUseCase = GetConversationDetailUseCase(
                repository = switchingProvider.viewModelCImpl.singletonCImpl.chatRepository.get()
            ),
            listMessagesByConversationIdUseCase = ListMessagesByConversationIdUseCase(
                repository = switchingProvider.viewModelCImpl.singletonCImpl.chatRepository.get()
            ),
            generateVoiceUseCase = DaggerVelneNoAIApplication_HiltComponents_SingletonC.ViewModelCImpl
                .createGenerateVoiceUseCase(switchingProvider.viewModelCImpl),
            logger = switchingProvider.singletonCImpl.dataDogLogger.get()
        )
    }
}
