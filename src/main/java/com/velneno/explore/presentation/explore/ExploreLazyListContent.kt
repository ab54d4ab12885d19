/*
 * Builds the whole explore feed as one lazy list. The order is: trending header and carousel,
 * community cast header and row, explore header and category row, then a character section, and
 * finally an optional load-more spinner. The character section is picked by a chain: a refreshing
 * pager shows ten skeletons; otherwise "special" shows special characters, "unfiltered" shows a
 * single call-to-action item, and any other category shows paged characters. Fixed string keys
 * keep each header and single item stable across recompositions.
 */
package com.velneno.explore.presentation.explore

import androidx.activity.ComponentActivity
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.CategoryDomainEntity
import com.velneno.common.presentation.SharedViewModel
import com.velneno.core.presentation.CharDetailNavigation
import com.velneno.core.presentation.NavOptionsConfigurator
import com.velneno.explore.domain.entity.ListCommunityCastDomainEntity
import kotlinx.coroutines.CoroutineScope

class ExploreLazyListContent(
    private val trendingCharacters: MutableState<Resource<DomainEntityContainer<TrendingChar>>>,
    private val paginatedCharacters: LazyPagingItems<ExploreCharacterDomainEntityContainer>,
    private val selectedCategoryId: MutableState<String>,
    private val specialCharacters: State<Resource<List<SpecialCharDomainEntity>>>,
    private val scope: CoroutineScope,
    private val sharedViewModel: SharedViewModel,
    private val viewModel: ExploreViewModel,
    private val context: ComponentActivity,
    private val navigateToCharDetail: CharDetailNavigation,
    private val communityCast: MutableState<Resource<ListCommunityCastDomainEntity>>,
    private val navigateToCommunityCast: CharDetailNavigation,
    private val categories: MutableState<Resource<List<CategoryDomainEntity>>>,
    private val categoriesWithDefaultCategory: List<CategoryDomainEntity>,
    private val lazyListState: LazyListState,
    private val isPremium: MutableState<Boolean>,
    private val maxItems: Int,
    private val nativeAdViews: List<List<NativeAdContainer>>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // The trending header is always added. The carousel appears only on success and a
        // placeholder only while loading, so an error state leaves just the header.
        lazyListScope.item(key = "trending_header", content = ExploreTrendingTitle)
        if (trendingCharacters.value.isSuccess()) {
            lazyListScope.item(key = "trending_carousel",
                content = composableLambdaInstance(
                    2106321258,
                    true, TrendingCarouselItems(
                        trendingCharacters = trendingCharacters,
                        scope = scope,
                        sharedViewModel = sharedViewModel,
                        viewModel = viewModel,
                        context = context,
                        navigateToCharDetail = navigateToCharDetail
                    )
                ))

        } else if (trendingCharacters.value.isLoading()) {
            lazyListScope.item(key = "loading_trending_carousel"
                , content = ExploreHeaderItem)

        }
        lazyListScope.item(key = "community_cast_header", content = ExploreCommunityCastTitle)

        // Unlike trending, the community cast item is added in every state, with no success or
        // loading check here.
        lazyListScope.item(key = "community_cast",
            content = composableLambdaInstance(
                1039434922,
                true, CommunityCastItems(
                    communityCast = communityCast,
                    sharedViewModel = sharedViewModel,
                    context = context,
                    scope = scope,
                    navigateToCommunityCast = navigateToCommunityCast
                )
            )
        )

        lazyListScope.item(key = "explore_header", content = ExploreTitle)

        lazyListScope.f(key = "explore_header_category", null, composableLambdaInstance(
            -944659586,
            true,
            ExploreCategoryRow(
                categories = categories,
                categoriesWithDefaultCategory = categoriesWithDefaultCategory,
                selectedCategoryId = selectedCategoryId,
                viewModel = viewModel,
                scope = scope,
                lazyListState = lazyListState
            )
        ))

        // A refreshing pager takes priority over the selected category. Even "special" or
        // "unfiltered" shows the ten skeleton items while the pager refreshes.
        if (paginatedCharacters.loadState.refresh == LoadState.Loading) {
            lazyListScope.items(
                count = 10,
                itemContent = ExploreItemsLazyIconCharacterItems,
            )
        } else if (selectedCategoryId.value == "special") {
            // Ten slots are used until special characters succeed; the non-null assertion assumes
            // a success state always holds data. For example, four loaded characters give four
            // items.
            val itemCount =
                if (specialCharacters.value.isSuccess()) specialCharacters.value.data!!.size else 10
            lazyListScope.items(
                count = itemCount,
                key = ExploreSwitchFunction(specialCharacters, 2),
                itemContent = composableLambdaInstance(
                    2088304531, true
                    , SpecialCharacterItems(
                        specialCharacters = specialCharacters,
                        scope = this@ExploreLazyListContent.scope,
                        sharedViewModel = sharedViewModel,
                        viewModel = viewModel,
                        context = context,
                        navigateToCharDetail = navigateToCharDetail
                    )
                )
            )

        } else if (selectedCategoryId.value == "unfiltered") {
            // The unfiltered category shows one keyed item instead of a list, so no paged
            // characters appear for it.
            lazyListScope.item(key = "explore_unfiltered_cta",
                content = composableLambdaInstance(
                    1109809961,
                    true,
                    UnfilteredCta(
                        scope = scope,
                    )
                ))
        } else {
            // The count comes from the paging items, so the list grows as pages arrive. isPremium,
            // maxItems and nativeAdViews are used only in this branch.
            lazyListScope.items(
                count = paginatedCharacters.itemCount,
                key = paginatedCharacters.itemKey(NavOptionsConfigurator(24)),
                itemContent = composableLambdaInstance(
                    538392499,
                    true, PaginatedCharacterItems(
                        paginatedCharacters = paginatedCharacters,
                        isPremium = isPremium,
                        maxItems = maxItems,
                        scope = scope,
                        sharedViewModel = sharedViewModel,
                        viewModel = viewModel,
                        context = context,
                        navigateToCharDetail = navigateToCharDetail,
                        nativeAdViews = nativeAdViews,
                    )
                ),
            )


        }

        // This check is separate from the section chain above. It adds a trailing spinner whenever
        // the pager is appending, whichever section was chosen.
        if (paginatedCharacters.loadState.append == LoadState.Loading) {
            lazyListScope.item(key = "load_more", content = ExploreLoadMoreProgressBarItem)
        }
    }
}
