package com.velneno.ai

import com.velneno.account.domain.usecase.FollowUserUseCaseImpl
import com.velneno.account.domain.usecase.UnfollowUserUseCaseImpl
import com.velneno.common.di.CommonModule_ProvideAppDispatchersFactory
import com.velneno.explore.presentation.search.SearchViewModel
import com.velneno.search_engine.domain.usecase.CreateSearchHistoryUseCase
import com.velneno.search_engine.domain.usecase.DeleteSearchHistoryUseCase
import com.velneno.search_engine.domain.usecase.ListSearchHistoryUseCase
import com.velneno.search_engine.domain.usecase.ListTrendingSearchResultUseCase
import com.velneno.search_engine.domain.usecase.SearchUseCase

/**
 *  Factory for search screen
 */
class SearchFactory(
    private val switchingProvider: DaggerVelneNoAIApplication_HiltComponents_SingletonC.ViewModelCImpl.SwitchingProvider
) : SearchViewModel.SearchViewModelFactory {

    /**
     * userMeId is forwarded unchanged. The factory does no check for an empty or unknown id.
     */
    override fun create(
        userMeId: String,
    ): SearchViewModel {
        // History, trending and search use cases share searchRepository. Follow and unfollow use
        // the account repository through the Impl classes, taken from the switching provider's
        // singleton component like the logger.
        return SearchViewModel(
            userMeId = userMeId,
            listSearchHistoryUseCase = ListSearchHistoryUseCase(
                repository = switchingProvider.viewModelCImpl.singletonCImpl.searchRepository.get(),
            ),
            listTrendingSearchResultUseCase = ListTrendingSearchResultUseCase(
                repository = switchingProvider.viewModelCImpl.singletonCImpl.searchRepository.get(),
            ),
            createSearchHistoryUseCase = CreateSearchHistoryUseCase(
                repository = switchingProvider.viewModelCImpl.singletonCImpl.searchRepository.get(),
            ),
            deleteSearchHistoryUseCase = DeleteSearchHistoryUseCase(
                repository = switchingProvider.viewModelCImpl.singletonCImpl.searchRepository.get(),
            ),
            searchUseCase = SearchUseCase(
                repository = switchingProvider.viewModelCImpl.singletonCImpl.searchRepository.get(),
            ),
            followUserUseCase = FollowUserUseCaseImpl(
                accountRepository = switchingProvider.singletonCImpl.accountRepository.get(),
            ),
            unfollowUserUseCase = UnfollowUserUseCaseImpl(
                accountRepository = switchingProvider.singletonCImpl.accountRepository.get(),
            ),
            dispatchers = CommonModule_ProvideAppDispatchersFactory.provideAppDispatchers(),
            logger = switchingProvider.singletonCImpl.dataDogLogger.get(),
        )
    }
}
