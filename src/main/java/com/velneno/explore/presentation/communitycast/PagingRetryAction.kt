/*
 * Retry handler for the community cast screen. It retries the paged list unless a refresh is
 * already loading, then asks the explore view model to reload. Action type 0 reloads only the
 * community cast; any other value also reloads categories and special characters.
 */
package com.velneno.explore.presentation.communitycast

import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.explore.presentation.explore.ExploreViewModel

class PagingRetryAction(
    private val paginatedCharacter: LazyPagingItems<CharacterDomainEntity>,
    private val exploreViewModel: ExploreViewModel,
    private val actionType: Int
) : () -> Unit
{
    override fun invoke() {
        when(actionType) {
            0 -> {
                // Skipping the retry here avoids a second request while a refresh is running.
                if (paginatedCharacter.loadState.refresh != LoadState.Loading) {
                    paginatedCharacter.retry()
                }
                exploreViewModel.loadCommunityCast()
            }
            else -> {
                if(paginatedCharacter.loadState.refresh != LoadState.Loading) {
                    paginatedCharacter.retry()
                }
                exploreViewModel.loadCategories()
                exploreViewModel.loadCommunityCast()
                exploreViewModel.loadSpecialCharacters()
            }
        }
    }
}
