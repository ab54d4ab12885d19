/*
 * Renders one story type cell of a paged grid, shown as selected when the entity's id is a key in
 * the shared selection map, with taps handed to SelectStoryTypeAction.
 */
package com.velneno.onboarding.presentation.storytype

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.paging.compose.LazyPagingItems
import com.velneno.common.domain.entity.OnboardingPreferredTypeDomainEntity
import com.velneno.onboarding.presentation.TextOption
import kotlinx.coroutines.CoroutineScope

@Composable
fun LazyGridItemScope.StoryTypeGridItem(
    index: Int,
    items: LazyPagingItems<OnboardingPreferredTypeDomainEntity>,
    selectedState: State<Map<String, OnboardingPreferredTypeDomainEntity>>,
    viewModel: StoryTypeViewModel,
    scope: CoroutineScope
) {
    // A null item, such as a placeholder not yet loaded by paging, renders nothing, so the cell
    // stays empty until its data arrives.
    items[index]?.let { storyType ->
        val isSelected = selectedState.value.containsKey(storyType.id)
        TextOption(
            content = storyType.displayName,
            selected = isSelected,
            onSelect = SelectStoryTypeAction(viewModel, storyType, scope)
        )
    }
}
