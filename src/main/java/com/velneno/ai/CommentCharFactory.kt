package com.velneno.ai

import com.velneno.chat.domain.usecase.CreateCommentCharacterUseCase
import com.velneno.chat.domain.usecase.CreateReactionCommentUseCase
import com.velneno.chat.domain.usecase.DeleteCommentUseCase
import com.velneno.chat.domain.usecase.DeleteReactionCommentUseCase
import com.velneno.chat.domain.usecase.GetCommentByIdUseCase
import com.velneno.chat.domain.usecase.ListCommentsCharacterUseCase
import com.velneno.chat.domain.usecase.UpdateCommentCharacterUseCase
import com.velneno.chat.presentation.commentChar.CommentCharViewModel
import com.velneno.common.di.CommonModule_ProvideAppDispatchersFactory
import com.velneno.search_engine.domain.usecase.SearchUseCase

/**
 *  Factory for comment character screen
 */
class CommentCharFactory(
    private val switchingProvider: DaggerVelneNoAIApplication_HiltComponents_SingletonC.ViewModelCImpl.SwitchingProvider
) : CommentCharViewModel.CommentCharViewModelFactory {

    /**
     * Builds a new view model for one character. Each call creates fresh use case instances, so
     * two comment screens share only what the providers' get() calls hand back.
     */
    override fun create(
        characterId: String
    ): CommentCharViewModel {
        // Every comment and reaction use case wraps characterDetailRepository, and only
        // searchUseCase takes searchRepository. Repositories are reached through the view model
        // component's singleton, while the logger comes from the switching provider's own
        // singleton component.
        return CommentCharViewModel(
            characterId = characterId,
            listCommentsCharacterUseCase = ListCommentsCharacterUseCase(
                repository = switchingProvider.viewModelCImpl.singletonCImpl.characterDetailRepository.get(),
            ),
            createCommentCharacterUseCase = CreateCommentCharacterUseCase(
                repository = switchingProvider.viewModelCImpl.singletonCImpl.characterDetailRepository.get()
            ),
            updateCommentCharacterUseCase = UpdateCommentCharacterUseCase(
                repository = switchingProvider.viewModelCImpl.singletonCImpl.characterDetailRepository.get()
            ),
            deleteCommentUseCase = DeleteCommentUseCase(
                repository = switchingProvider.viewModelCImpl.singletonCImpl.characterDetailRepository.get()
            ),
            createReactionCommentUseCase = CreateReactionCommentUseCase(
                repository = switchingProvider.viewModelCImpl.singletonCImpl.characterDetailRepository.get()
            ),
            deleteReactionCommentUseCase = DeleteReactionCommentUseCase(
                repository = switchingProvider.viewModelCImpl.singletonCImpl.characterDetailRepository.get()
            ),
            searchUseCase = SearchUseCase(
                repository = switchingProvider.viewModelCImpl.singletonCImpl.searchRepository.get(),
            ),
            getCommentByIdUseCase = GetCommentByIdUseCase(
                repository = switchingProvider.viewModelCImpl.singletonCImpl.characterDetailRepository.get()
            ),
            dispatchers = CommonModule_ProvideAppDispatchersFactory.provideAppDispatchers(),
            logger = switchingProvider.singletonCImpl.dataDogLogger.get()
        )
    }
}
