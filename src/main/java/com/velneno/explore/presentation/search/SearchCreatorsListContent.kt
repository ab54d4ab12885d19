/*
 * Builds the creators section of a lazy list. In trending mode, when shouldShowSearchResult is
 * false, it adds a label and the trending creators. In either mode it then adds the paged creators
 * under a header, a row while the next page loads, and an empty-state row. State values are read
 * when the returned builder runs.
 */
package com.velneno.explore.presentation.search

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.ListUsersDomainEntity
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.core.presentation.UserProfileClick
import com.velneno.explore.presentation.search.SearchListItems

internal fun SearchCreatorsListContent(
    shouldShowSearchResult: MutableState<Boolean>,
    trendingCreatorResult: State<Resource<ListUsersDomainEntity>>,
    paginatedCreator: LazyPagingItems<UserDomainEntity>,
    userMe: UserDomainEntity,
    viewModel: SearchViewModel,
    navigateToOtherProfile: UserProfileClick,
    isShowProgressBar: MutableState<Boolean>,
): LazyListScope.() -> Unit {
    return {
        if (!shouldShowSearchResult.value) {
            item(key = "trending_search_label") { HeaderLazyListScope("Creators") }
            // When the trending Resource carries no data, only the label is added.
            trendingCreatorResult.value.data?.let { listUsers ->
                items(
                    count = listUsers.users.size,
                    key = SearchListItems(listUsers, 17)
                ) {
                    TrendingCreatorItem(listUsers.users, userMe, viewModel, navigateToOtherProfile)
                }
            }
        }
        if (paginatedCreator.itemCount > 0) {
            item(key = "paginated_list_label") { CreatorResultsHeader(shouldShowSearchResult, isShowProgressBar, viewModel) }
        }

        items(
            count = paginatedCreator.itemCount,
            key = paginatedCreator.itemKey(SearchDispatchFunction(0))
        )
        { PaginatedCreatorItem(paginatedCreator, viewModel, navigateToOtherProfile, shouldShowSearchResult) }

        // Only append loading adds this row; an initial refresh load does not.
        if (paginatedCreator.loadState.append == LoadState.Loading) {
            item(key = "load_more") { ProgressMoreBar() }
        }
        // isIdle means no load is running. For example, a finished search with zero hits shows the
        // empty row, while the same empty pager in trending mode shows nothing.
        if (paginatedCreator.loadState.isIdle &&
            paginatedCreator.itemCount == 0 && shouldShowSearchResult.value
        ) {
            item { NoCharacterResults() }
        }
    }
}
