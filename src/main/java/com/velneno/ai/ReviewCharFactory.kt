package com.velneno.ai

import com.velneno.chat.domain.usecase.CreateReviewCharacterUseCase
import com.velneno.chat.domain.usecase.DeleteReviewUseCase
import com.velneno.chat.domain.usecase.GetReviewByIdUseCase
import com.velneno.chat.domain.usecase.ListReviewsCharacterUseCase
import com.velneno.chat.domain.usecase.UpdateReviewCharacterUseCase
import com.velneno.chat.presentation.reviewChar.ReviewCharViewModel
import com.velneno.common.di.CommonModule_ProvideAppDispatchersFactory
import com.velneno.common.domain.entity.UserDomainEntity

/**
 *  Factory for review character screen
 */
class ReviewCharFactory(
    private val switchingProvider: DaggerVelneNoAIApplication_HiltComponents_SingletonC.ViewModelCImpl.SwitchingProvider
) : ReviewCharViewModel.ReviewCharViewModelFactory {

    /**
     * Both arguments are forwarded unchanged with no validation, so an empty characterId reaches
     * the view model as is.
     */
    override fun create(
        entity: UserDomainEntity,
        characterId : String
    ): ReviewCharViewModel {
        // All five review use cases wrap characterDetailRepository, each fetched by its own get()
        // call. Dispatchers come straight from the module function, not through the switching
        // provider.
        return ReviewCharViewModel(
            characterId = characterId,
            entity = entity,
            listReviewsCharacterUseCase = ListReviewsCharacterUseCase(
                characterDetailRepository = switchingProvider.viewModelCImpl.singletonCImpl.characterDetailRepository.get()
            ),
            createReviewCharacterUseCase = CreateReviewCharacterUseCase(
                characterDetailRepository = switchingProvider.viewModelCImpl.singletonCImpl.characterDetailRepository.get()
            ),
            updateReviewCharacterUseCase = UpdateReviewCharacterUseCase(
                characterDetailRepository = switchingProvider.viewModelCImpl.singletonCImpl.characterDetailRepository.get()
            ),
            deleteReviewUseCase = DeleteReviewUseCase(
                characterDetailRepository = switchingProvider.viewModelCImpl.singletonCImpl.characterDetailRepository.get()
            ),
            getReviewByIdUseCase = GetReviewByIdUseCase(
                characterDetailRepository = switchingProvider.viewModelCImpl.singletonCImpl.characterDetailRepository.get()
            ),
            dispatchers = CommonModule_ProvideAppDispatchersFactory.provideAppDispatchers(),
            logger = switchingProvider.singletonCImpl.dataDogLogger.get()
        )
    }
}
