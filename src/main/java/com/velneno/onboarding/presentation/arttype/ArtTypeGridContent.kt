/*
 * Fills a lazy grid with art type cells from a paging source. While the paging refresh is loading,
 * eight placeholder cells come first, followed by one cell for each item the paging items count,
 * keyed by the item's id so a cell keeps its identity when pages reload. Every real cell reads the
 * shared selection map for its mark and gets a select action bound to its own item, the view model
 * and the scope.
 */
package com.velneno.onboarding.presentation.arttype

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import com.velneno.common.domain.entity.OnboardingPreferredTypeDomainEntity
import com.velneno.onboarding.presentation.ImageOption
import com.velneno.onboarding.presentation.imageUrl
import kotlinx.coroutines.CoroutineScope

/**
 * Implements the grid content function type, so the grid builder can call an instance with its
 * LazyGridScope.
 */
class ArtTypeGridContent(
    private val paginatedArtTypes: LazyPagingItems<OnboardingPreferredTypeDomainEntity>,
    private val columnCount: Int,
    private val listSelectedArtType: State<Map<String, OnboardingPreferredTypeDomainEntity>>,
    private val viewModel: ArtTypeViewModel,
    private val scope: CoroutineScope,
) : Function1<LazyGridScope, Unit> {
    override fun invoke(gridScope: LazyGridScope) {
        if (this.paginatedArtTypes.loadState.refresh == LoadState.Loading) {
            // Placeholders go before the real items, so during a refresh both can show if the item
            // count is already above zero.
            gridScope.items(8, null, null, itemContent = ArtTypeScreenItemLambda)
        }
        gridScope.items(
            this.paginatedArtTypes.itemCount,
            this.paginatedArtTypes.itemKey { it.id },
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

/**
 * One art type cell: the image asked for at [imageWidth] pixels, with the selection mark.
 */
private fun ArtTypeItemContent(
    paginatedArtTypes: LazyPagingItems<OnboardingPreferredTypeDomainEntity>,
    imageWidth: Int,
    listSelectedArtType: State<Map<String, OnboardingPreferredTypeDomainEntity>>,
    viewModel: ArtTypeViewModel,
    scope: CoroutineScope,
): @Composable LazyGridItemScope.(Int) -> Unit = {
    val item = paginatedArtTypes[it]
    if (item != null) {
        // A null item is a slot whose page is not loaded yet and draws nothing; the indexed read
        // above also tells the pager which position is in view.
        ImageOption(
            name = item.displayName,
            thumbnailUrl = item.imageUrl(imageWidth),
            selected = listSelectedArtType.value.containsKey(item.id),
            onSelect = ArtTypeSelectAction(viewModel, item, scope)
        )
    }
}
