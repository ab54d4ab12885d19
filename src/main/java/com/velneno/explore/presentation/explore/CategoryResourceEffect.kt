/*
 * Chooses which category the explore view model should select once a category load succeeds. A
 * forced special choice is handled first. A forced unfiltered choice, or a remembered unfiltered
 * selection with filtering and the remote unfiltered switch both on, maps to the category whose
 * display name matches a localized string, falling back to "all". Otherwise the current selection
 * is kept if either list contains it, and the paged items are refreshed when the refresh flag is
 * set.
 */
package com.velneno.explore.presentation.explore

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.const_.ForceShowCategory
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.CategoryDomainEntity
import com.velneno.common.presentation.SharedViewModel

internal suspend fun handleCategoryResource(
    categoryResourceState: MutableState<Resource<List<CategoryDomainEntity>>>,
    sharedViewModel: SharedViewModel,
    viewModel: ExploreViewModel,
    selectedCategory: MutableState<String?>,
    charPagingFilterEnabled: MutableState<Boolean>,
    categories: List<CategoryDomainEntity>,
    isPagingRefreshState: MutableState<Boolean>,
    items: LazyPagingItems<*>,
    activity: ComponentActivity,
) {
    val resource = categoryResourceState.value
    // Any non-success resource returns early and leaves the selection unchanged.
    if (!resource.isSuccess()) return

    // The force flag is reset to NONE before selecting, so the special category is forced only
    // once.
    if (sharedViewModel.forceShowCategory == ForceShowCategory.SPECIAL) {
        sharedViewModel.forceShowCategory = ForceShowCategory.NONE
        viewModel.selectCategory("special")
    } else if (sharedViewModel.forceShowCategory == ForceShowCategory.UNFILTER ||
        (selectedCategory.value == "unfiltered" && charPagingFilterEnabled.value && sharedViewModel.remoteConfig.unfilteredConfig.enabled)
    ) {
        val forceCategoryId: String? = resource.data?.firstOrNull {
            it.displayName == activity.getString(R.string.all_category_nsfw)
        }?.id
        // The force flag is cleared only when a match exists; on the "all" fallback it stays as it
        // was, so a forced unfiltered choice is tried again on the next successful load.
        if (forceCategoryId != null) {
            sharedViewModel.forceShowCategory = ForceShowCategory.NONE
            viewModel.selectCategory(forceCategoryId)
        } else {
            viewModel.selectCategory("all")
        }
    } else {
        // The selection is looked up first in the passed categories and then in the freshly loaded
        // data; only when it is in neither does the code fall back to "all" and skip the refresh.
        var isEqualToCurrentCategory = categories.firstOrNull {
            it.id == selectedCategory.value
        }

        if (isEqualToCurrentCategory == null) {
            isEqualToCurrentCategory = resource.data!!.firstOrNull {
                it.id == selectedCategory.value
            }

            if (isEqualToCurrentCategory == null) {
                viewModel.selectCategory("all")
                return
            }
        }

        if (isPagingRefreshState.value) {
            items.refresh()
        }
    }
}
