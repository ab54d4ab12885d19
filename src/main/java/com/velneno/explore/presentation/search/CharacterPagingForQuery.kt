/*
 * Builds a character pager for a query and forwards its paged results into the caller's collector.
 */
package com.velneno.explore.presentation.search

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.velneno.common.domain.entity.CharacterDomainEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class CharacterPagingForQuery(
    private val viewModel: SearchViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<PagingData<CharacterDomainEntity>>, it: String) {
        it.isBlank()

        // A blank query pages through search history and any other query through character search,
        // and each newly created source is stored on the view model. The factory runs again on
        // each invalidation, so that field holds the latest source.
        val paginatedCharPager = Pager(PagingConfig(pageSize = 20,
            prefetchDistance = 10,
            initialLoadSize = 20)) {
            (if (it.isBlank())
                viewModel.listSearchHistoryUseCase.historyPagingSource()
            else
                viewModel.searchUseCase.searchCharacters(it))
                .also { viewModel.currentPaginatedCharPagingSource = it }
        }.flow
        // This suspends for as long as the pager flow runs.
        collector.emitAll(
            paginatedCharPager
        )
    }
}
