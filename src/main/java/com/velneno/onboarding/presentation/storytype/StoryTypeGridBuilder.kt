/*
 * Fills a lazy grid with story type cells from paging data. While the first page is refreshing, it
 * adds eight placeholder cells ahead of the real items. Each real item is keyed by its id, so a
 * cell keeps its identity as pages load. It also gets the selection state, view model and scope,
 * so it can toggle its own selection.
 */
package com.velneno.onboarding.presentation.storytype

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.State
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import com.velneno.common.domain.entity.OnboardingPreferredTypeDomainEntity
import kotlinx.coroutines.CoroutineScope

class StoryTypeGridBuilder(
    private val paginatedStoryTypes: LazyPagingItems<OnboardingPreferredTypeDomainEntity>,
    private val listSelectedStoryType: State<Map<String, OnboardingPreferredTypeDomainEntity>>,
    private val viewModel: StoryTypeViewModel,
    private val scope: CoroutineScope
) : (LazyGridScope) -> Unit {

    override fun invoke(lazyGridScope: LazyGridScope) {
        // Placeholder items while the first page is loading
        if (paginatedStoryTypes.loadState.refresh is LoadState.Loading) {
            lazyGridScope.items(8, itemContent = storyTypeScreenLambda)
        }
        lazyGridScope.items(
            count = paginatedStoryTypes.itemCount,
            key = paginatedStoryTypes.itemKey(
                { pagedStoryType: OnboardingPreferredTypeDomainEntity -> pagedStoryType.id }
            ),
            itemContent = { index ->
                StoryTypeGridItem(index, paginatedStoryTypes, listSelectedStoryType, viewModel, scope)
            }
        )
    }
}
