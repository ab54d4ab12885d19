/*
 * Reloads the categories and the community cast from the view model, but only while the active
 * flag is true.
 */
package com.velneno.explore.presentation.explore

import androidx.compose.runtime.MutableState

internal suspend fun refreshExploreIfActive(
    isActiveState: MutableState<Boolean>,
    viewModel: ExploreViewModel,
) {
    if (isActiveState.value) {
        viewModel.loadCategories()
        viewModel.loadCommunityCast()
    }
}
