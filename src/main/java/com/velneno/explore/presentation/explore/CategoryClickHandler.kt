/*
 * Handles a category tap: the view model's selected category changes at once, while logging runs
 * in a launched coroutine so the click does not wait for it.
 */
package com.velneno.explore.presentation.explore

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CategoryClickHandler(
    private val viewModel: ExploreViewModel,
    private val scope: CoroutineScope,
    private val lazyListState: LazyListState
) : (String, String) -> Unit {

    override fun invoke(categoryId: String, categoryName: String) {
        viewModel.selectCategory(categoryId)
        // The logger gets the list state along with the category name.
        scope.launch {
            ExploreCategoryTapLogger(categoryName, lazyListState)()
        }
    }

}
