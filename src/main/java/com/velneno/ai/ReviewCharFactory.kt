/*
 * Builds a ReviewCharViewModel for one character on behalf of a known user. The review use cases
 * are constructed over a repository taken from a provider at create time, not at factory
 * construction. The caller supplies the user entity, which is passed on as userMe together with
 * characterId. The logger provider is also resolved once per call.
 */
package com.velneno.ai

import com.velneno.chat.domain.usecase.CreateReviewCharacterUseCase
import com.velneno.chat.domain.usecase.DeleteReviewUseCase
import com.velneno.chat.domain.usecase.GetReviewByIdUseCase
import com.velneno.chat.domain.usecase.ListReviewsCharacterUseCase
import com.velneno.chat.domain.usecase.UpdateReviewCharacterUseCase
import com.velneno.chat.presentation.reviewChar.ReviewCharViewModel
import com.velneno.chat.domain.repository.CharacterDetailRepository
import com.velneno.common.AppDispatchers
import com.datadog.android.log.Logger
import javax.inject.Provider
import com.velneno.common.domain.entity.UserDomainEntity

/**
 *  Factory for review character screen
 */
class ReviewCharFactory(
    private val characterDetailRepository: Provider<CharacterDetailRepository>,
    private val dispatchers: AppDispatchers,
    private val dataDogLogger: Provider<Logger>,
) : ReviewCharViewModel.ReviewCharViewModelFactory {

    /**
     * In this signature the user entity comes before characterId, the reverse of the named
     * arguments below, so positional callers must follow this order. Neither argument is validated
     * here.
     */
    override fun create(
        entity: UserDomainEntity,
        characterId : String
    ): ReviewCharViewModel {
        // All five review use cases wrap characterDetailRepository, each fetched by its own get()
        // call.
        return ReviewCharViewModel(
            characterId = characterId,
            userMe = entity,
            listReviewsCharacterUseCase = ListReviewsCharacterUseCase(characterDetailRepository.get()),
            createReviewCharacterUseCase = CreateReviewCharacterUseCase(characterDetailRepository.get()),
            updateReviewCharacterUseCase = UpdateReviewCharacterUseCase(characterDetailRepository.get()),
            deleteReviewUseCase = DeleteReviewUseCase(characterDetailRepository.get()),
            getReviewByIdUseCase = GetReviewByIdUseCase(characterDetailRepository.get()),
            dispatchers = dispatchers,
            dataDogLogger = dataDogLogger.get()
        )
    }
}
