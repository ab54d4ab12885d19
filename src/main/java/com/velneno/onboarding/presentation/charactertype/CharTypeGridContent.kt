/*
 * Supplies the character-type grid's cells as a function that is applied to a LazyGridScope. While
 * the first load (the refresh load state) is Loading, it adds 8 placeholder cells. It then adds
 * one CharacterTypeGridItem for each paged item, keyed by the item's id. The paging items,
 * selection state, view model and scope are passed through unchanged to each cell.
 */
package com.velneno.onboarding.presentation.charactertype

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.State
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import com.velneno.common.domain.entity.OnboardingPreferredTypeDomainEntity
import com.velneno.onboarding.presentation.ImageOptionPlaceholder
import kotlinx.coroutines.CoroutineScope

class CharTypeGridContent(
    private val paginatedCharTypes: LazyPagingItems<OnboardingPreferredTypeDomainEntity>,
    private val itemOffset: Int,
    private val listSelectedCharType: State<Map<String, OnboardingPreferredTypeDomainEntity>>,
    private val viewModel: CharacterTypeViewModel,
    private val scope: CoroutineScope
): (LazyGridScope) -> Unit {
    override fun invoke(lazyGridScope: LazyGridScope) {
        // Only the refresh state is checked, so loading more pages at the end of the list adds no
        // placeholders.
        when(paginatedCharTypes.loadState.refresh) {
            LoadState.Loading -> {
                // Placeholder cells while the first page is loading
                lazyGridScope.items(8) {
                    ImageOptionPlaceholder()
                }
            }
            else -> Unit
        }
        // Placeholder cells come before these items, so if itemCount is nonzero during a refresh,
        // both are shown together.
        lazyGridScope.items(
            count = paginatedCharTypes.itemCount,
            key = paginatedCharTypes.itemKey(key = {it.id})
        ) { index ->
            CharacterTypeGridItem(
                items = paginatedCharTypes,
                columnCount = itemOffset,
                selectedState = listSelectedCharType,
                viewModel = viewModel,
                scope = scope,
                index = index
            )
        }
    }
}
