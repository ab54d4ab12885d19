/*
 * Builds a SearchViewModel for the signed-in user's id, putting together use cases for search
 * history, trending results, search, and follow/unfollow. Repositories and the logger come from
 * providers on every create call, not when the factory is built. One dispatchers instance is
 * shared by all view models built here. The view model receives userMeId unchanged.
 */
package com.velneno.ai

import com.velneno.account.domain.usecase.FollowUserUseCaseImpl
import com.velneno.account.domain.usecase.UnfollowUserUseCaseImpl
import com.velneno.account.domain.repository.AccountRepository
import com.velneno.common.AppDispatchers
import com.velneno.search_engine.domain.repository.SearchRepository
import com.datadog.android.log.Logger
import javax.inject.Provider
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
    private val searchRepository: Provider<SearchRepository>,
    private val accountRepository: Provider<AccountRepository>,
    private val dispatchers: AppDispatchers,
    private val dataDogLogger: Provider<Logger>,
) : SearchViewModel.SearchViewModelFactory {

    /**
     * Seven use cases are constructed per call, five over searchRepository and two over
     * accountRepository. Each wrapper is a new object even when a provider returns the same
     * repository. An empty userMeId is passed through without any check.
     */
    override fun create(
        userMeId: String,
    ): SearchViewModel {
        // History, trending and search use cases share searchRepository. Follow and unfollow use
        // the account repository through the Impl classes.
        return SearchViewModel(
            userMeId = userMeId,
            listSearchHistoryUseCase = ListSearchHistoryUseCase(searchRepository.get()),
            listTrendingSearchResultUseCase = ListTrendingSearchResultUseCase(searchRepository.get()),
            createSearchHistoryUseCase = CreateSearchHistoryUseCase(searchRepository.get()),
            deleteSearchHistoryUseCase = DeleteSearchHistoryUseCase(searchRepository.get()),
            searchUseCase = SearchUseCase(searchRepository.get()),
            followUserUseCase = FollowUserUseCaseImpl(accountRepository.get()),
            unfollowUserUseCase = UnfollowUserUseCaseImpl(accountRepository.get()),
            dispatchers = dispatchers,
            logger = dataDogLogger.get(),
        )
    }
}
