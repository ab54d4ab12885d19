/*
 * Builds the character search section of a lazy list. In trending mode, while
 * shouldShowSearchResult is false, it adds a label and the trending characters. It then adds the
 * paged characters under a header, a loading row during append and an empty-state row. Row content
 * comes from TrendingCharacterItem and PaginatedCharacterItem, which receive the scope, navigation
 * callback, keyboard controller and view model.
 */
package com.velneno.explore.presentation.search

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.ListCharacterDomainEntity
import com.velneno.core.presentation.Alt_SearchDispatchFunction
import com.velneno.core.presentation.CharDetailNavigation
import kotlinx.coroutines.CoroutineScope
import com.velneno.explore.presentation.search.SearchListItems

/**
 * The builder only reads the mutable flags; it hands them, with the view model, to
 * SearchResultsHeader.
 */
internal fun SearchResultsListContent(
    shouldShowSearchResult: MutableState<Boolean>,
    trendingSearchCharacterResult: State<Resource<ListCharacterDomainEntity>>,
    paginatedCharacter: LazyPagingItems<CharacterDomainEntity>,
    scope: CoroutineScope,
    navigateToCharDetail: CharDetailNavigation,
    keyboardController: SoftwareKeyboardController?,
    viewModel: SearchViewModel,
    isShowProgressBar: MutableState<Boolean>
): LazyListScope.() -> Unit {
    return {
        if (!shouldShowSearchResult.value) {
            // Fixed string keys must differ from every key produced for trending and paged rows,
            // because a lazy list rejects duplicate keys.
            item(key = "trending_search_label") { HeaderLazyListScope("Trending") }
            trendingSearchCharacterResult.value.data?.let { listCharacter ->
                items(
                    count = listCharacter.characters.size,
                    key = SearchListItems(listCharacter, 16),
                    itemContent = TrendingCharacterItem(listCharacter.characters, scope, navigateToCharDetail, keyboardController, viewModel)
                )
            }
        }
        if (paginatedCharacter.itemCount > 0) {
            item(key = "paginated_list_label") {
                SearchResultsHeader(shouldShowSearchResult, isShowProgressBar, viewModel)
            }
        }

        // Added even when the pager is empty, in which case it contributes no rows.
        items(
            count = paginatedCharacter.itemCount,
            key = paginatedCharacter.itemKey(Alt_SearchDispatchFunction(29)),
            itemContent = PaginatedCharacterItem(paginatedCharacter, scope, navigateToCharDetail, keyboardController, viewModel)
        )
        if (paginatedCharacter.loadState.append == LoadState.Loading) {
            item(key = "load_more") { ProgressMoreBar() }
        }
        // With zero items, no load running and search mode on, the empty row shows; the same empty
        // pager in trending mode shows nothing.
        if (paginatedCharacter.loadState.isIdle &&
            paginatedCharacter.itemCount == 0 && shouldShowSearchResult.value
        ) {
            item { NoCharacterResults() }
        }
    }
}
