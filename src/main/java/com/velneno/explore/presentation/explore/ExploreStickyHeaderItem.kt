/*
 * Renders the sticky category header of the explore list. It reads the category resource and the
 * selected id from Compose state, so the header redraws when either changes. Clicks go to
 * CategoryClickHandler together with the view model, scope and list state.
 */
package com.velneno.explore.presentation.explore

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.CategoryDomainEntity
import kotlinx.coroutines.CoroutineScope

class ExploreStickyHeaderItem(
    private val resourceState: MutableState<Resource<List<CategoryDomainEntity>>>,
    private val items: List<CategoryDomainEntity>,
    private val selectedCategory: MutableState<String>,
    private val viewModel: ExploreViewModel,
    private val scope: CoroutineScope,
    private val listState: LazyListState
) {
    @Composable
    fun LazyItemScope.Content() {
        // Loaded categories followed by the extra items; nothing until loading succeeds
        val categoriesToShow = if (resourceState.value.isSuccess()) {
            // For example, three loaded categories plus two extra items give five entries, in that
            // order.
            resourceState.value.data!! + items
        } else emptyList()

        ExploreCategoryList(
            categories = categoriesToShow,
            selectedCategoryId = selectedCategory.value,
            onClickCategory = CategoryClickHandler(
                viewModel = viewModel,
                scope = scope,
                lazyListState = listState
            )
        )
    }
}
