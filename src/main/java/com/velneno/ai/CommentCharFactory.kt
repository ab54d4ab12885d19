/*
 * Builds a CommentCharViewModel for one character id by wrapping repositories from injected
 * providers in newly constructed use cases. The providers are not resolved when the factory is
 * built. Each create call asks them for the repositories and the logger, so the factory can exist
 * before those objects do. The dispatchers value is held as given and passed to every view model
 * this factory creates.
 */
package com.velneno.ai

import com.velneno.chat.domain.usecase.CreateCommentCharacterUseCase
import com.velneno.chat.domain.usecase.CreateReactionCommentUseCase
import com.velneno.chat.domain.usecase.DeleteCommentUseCase
import com.velneno.chat.domain.usecase.DeleteReactionCommentUseCase
import com.velneno.chat.domain.usecase.GetCommentByIdUseCase
import com.velneno.chat.domain.usecase.ListCommentsCharacterUseCase
import com.velneno.chat.domain.usecase.UpdateCommentCharacterUseCase
import com.velneno.chat.presentation.commentChar.CommentCharViewModel
import com.velneno.common.AppDispatchers
import com.velneno.chat.domain.repository.CharacterDetailRepository
import com.velneno.search_engine.domain.repository.SearchRepository
import com.datadog.android.log.Logger
import javax.inject.Provider
import com.velneno.search_engine.domain.usecase.SearchUseCase

/**
 *  Factory for comment character screen, built from the singleton repositories; Hilt's own
 *  assisted factory for the view model does the same work.
 */
class CommentCharFactory(
    private val characterDetailRepository: Provider<CharacterDetailRepository>,
    private val searchRepository: Provider<SearchRepository>,
    private val dispatchers: AppDispatchers,
    private val dataDogLogger: Provider<Logger>,
) : CommentCharViewModel.CommentCharViewModelFactory {

    /**
     * characterId is passed on unchecked, so an empty or unknown id reaches the view model as is.
     * Each call constructs eight new use case objects. Two view models from this factory therefore
     * never share use case instances, even if the providers hand back the same repository.
     */
    override fun create(
        characterId: String
    ): CommentCharViewModel {
        // Every comment and reaction use case wraps characterDetailRepository, and only
        // searchUseCase takes searchRepository.
        return CommentCharViewModel(
            characterId = characterId,
            listCommentsCharacterUseCase = ListCommentsCharacterUseCase(characterDetailRepository.get()),
            createCommentCharacterUseCase = CreateCommentCharacterUseCase(characterDetailRepository.get()),
            updateCommentCharacterUseCase = UpdateCommentCharacterUseCase(characterDetailRepository.get()),
            deleteCommentUseCase = DeleteCommentUseCase(characterDetailRepository.get()),
            createReactionCommentUseCase = CreateReactionCommentUseCase(characterDetailRepository.get()),
            deleteReactionCommentUseCase = DeleteReactionCommentUseCase(characterDetailRepository.get()),
            searchUseCase = SearchUseCase(searchRepository.get()),
            getCommentByIdUseCase = GetCommentByIdUseCase(characterDetailRepository.get()),
            dispatchers = dispatchers,
            logger = dataDogLogger.get()
        )
    }
}
