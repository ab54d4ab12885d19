package com.velneno.onboarding.presentation.arttype

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import com.velneno.common.domain.entity.OnboardingPreferredTypeDomainEntity
import com.velneno.explore.presentation.search.SearchDispatchFunction
import kotlinx.coroutines.CoroutineScope

class ArtTypeGridContent(
    private val paginatedArtTypes: LazyPagingItems<OnboardingPreferredTypeDomainEntity>,
    private val columnCount: Int,
    private val listSelectedArtType: MutableState<Map<String, OnboardingPreferredTypeDomainEntity>>,
    private val viewModel: ArtTypeViewModel,
    private val scope: CoroutineScope,
) : Function1<LazyGridScope, Unit> {
    override fun invoke(gridScope: LazyGridScope) {
        if (this.paginatedArtTypes.loadState.refresh == LoadState.Loading) {
            // While the first load is still refreshing, eight placeholder cells are added ahead of
            // the paged items.
            gridScope.items(8, null, null, itemContent = ArtTypeScreenItemLambda)
        }
        // Paged items are keyed through itemKey, so Compose keeps each cell's state with its
        // entity even when loaded pages shift indexes.
        gridScope.items(
            this.paginatedArtTypes.itemCount,
            this.paginatedArtTypes.itemKey(SearchDispatchFunction(9)),
            null,
            itemContent = ArtTypeItemContent(
                this.paginatedArtTypes,
                this.columnCount,
                this.listSelectedArtType,
                this.viewModel,
                this.scope,
            )
        )
    }
}
