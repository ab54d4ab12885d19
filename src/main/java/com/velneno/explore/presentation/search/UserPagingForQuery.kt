/*
 * Clears the view model's follow-state map, then builds a user pager for the query and forwards
 * its paged results into the caller's collector.
 */
package com.velneno.explore.presentation.search

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.velneno.common.domain.entity.UserDomainEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.update

internal class UserPagingForQuery(
    private val viewModel: SearchViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<PagingData<UserDomainEntity>>, it: String) {
        // The reset runs before the pager is created, so every new query starts with an empty
        // follow-state map.
        viewModel.followStatesState.update {
            emptyMap()
        }
        it.isBlank()

        // A blank query pages user search history and any other query runs user search, using
        // pages of 20 that load more once within 10 items of the end.
        val paginatedCreatorPager = Pager(PagingConfig(pageSize = 20,
            prefetchDistance = 10,
            initialLoadSize = 20)) {
            (if (it.isBlank())
                viewModel.listSearchHistoryUseCase.userHistoryPagingSource()
            else
                viewModel.searchUseCase.searchUsers(it))
                .also { viewModel.currentPaginatedCreatorPagingSource = it }
        }.flow
        collector.emitAll(
            paginatedCreatorPager
        )
    }
}
