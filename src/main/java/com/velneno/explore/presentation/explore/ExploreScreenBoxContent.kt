/*
 * Lays out the explore screen body as a search header that cannot be typed into, with an overlay
 * on top of it, followed by a lazy list whose rows come from ExploreLazyListContent. The
 * composable passes every state holder, view model, navigator and scope it receives straight to
 * that builder, except modifier, which only reaches the overlay. The LazyColumn and the builder
 * share listState, so both work from the same scroll position. Writes made through the
 * MutableState parameters land in holders the caller owns, so the caller sees them.
 */
package com.velneno.explore.presentation.explore

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.paging.compose.LazyPagingItems

import com.solratia.common_compose.presentation.MaxSizeColumn
import com.solratia.common_compose.presentation.component.CustomSearchBar
import com.velneno.common.domain.entity.CategoryDomainEntity
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.presentation.SharedViewModel
import com.velneno.core.presentation.CharDetailNavigation
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

import kotlinx.coroutines.CoroutineScope

/**
 * Declared on BoxScope, so callers must invoke it from inside a Box content lambda.
 */
@Composable
internal fun BoxScope.ExploreScreenBoxContent(
    listState:         LazyListState,
    modifier:          Modifier,
    searchQuery:       MutableState<String>,
    pagingItems:       LazyPagingItems<CharacterDomainEntity>,
    refreshing:        MutableState<Boolean>,
    uiState:           State<ExploreUiState>,
    coroutineScope:    CoroutineScope,
    sharedViewModel:   SharedViewModel,
    exploreViewModel:  ExploreViewModel,
    activity:          ComponentActivity,
    navigator:         CharDetailNavigation,
    selectedItem:      MutableState<CharacterDomainEntity?>,
    detailNavigator:   CharDetailNavigation,
    showSheet:         MutableState<Boolean>,
    items:             List<CategoryDomainEntity>,
    expanded:          MutableState<Boolean>,
    position:          Int,
    list:              List<*>
) {
    MaxSizeColumn {
        // wrapContentSize makes this box take the search bar's measured size, and matchParentSize
        // on the overlay then copies that size, so the overlay covers exactly the bar.
        Box(modifier = Modifier.wrapContentSize()) {
            // The bar only displays: it has an empty value, enabled = false and a no-op change
            // handler, so typing here never updates searchQuery. remember keeps the same lambda
            // instance across recompositions.
            CustomSearchBar(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(R.dimen.paddingHorizontal_explore_parentView),
                        vertical = dimensionResource(R.dimen.paddingVertical_explore_searchBar)
                    )
                    .fillMaxWidth(),
                hint = stringResource(R.string.explorer_searchBar_hint),
                value = "",
                enabled = false,
                onValueChange = remember { {} },
            )
            // Overlay covering the search bar, driven by the caller's modifier
            Box(modifier = modifier.matchParentSize())
        }

        // ExploreLazyListContent runs on each recomposition of this function and returns the
        // LazyListScope lambda that the column uses to emit its items. position and list are
        // passed through unchanged.
        LazyColumn(
            state = listState,
            content = ExploreLazyListContent(
                searchQuery = searchQuery,
                pagingItems = pagingItems,
                refreshing = refreshing,
                uiState = uiState,
                coroutineScope = coroutineScope,
                sharedViewModel = sharedViewModel,
                exploreViewModel = exploreViewModel,
                activity = activity,
                navigator = navigator,
                selectedItem = selectedItem,
                detailNavigator = detailNavigator,
                showSheet = showSheet,
                items = items,
                listState = listState,
                expanded = expanded,
                position = position,
                list = list
            )
        )
    }

}
