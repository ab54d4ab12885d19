package com.velneno.onboarding.presentation.storytype

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.paging.compose.LazyPagingItems
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.domain.entity.OnboardingPreferredTypeDomainEntity
import com.velneno.common.presentation.analytic.AnalyticsLogger
import com.velneno.onboarding.presentation.TextOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun LazyGridItemScope.StoryTypeGridItem(
    index: Int,
    items: LazyPagingItems<OnboardingPreferredTypeDomainEntity>,
    selectedState: State<Map<String, OnboardingPreferredTypeDomainEntity>>,
    viewModel: StoryTypeViewModel,
    scope: CoroutineScope
) {
    // Null while the item's page is still loading, so nothing is drawn in that cell until it
    // arrives.
    items[index]?.let { storyType ->
        val isSelected = selectedState.value.containsKey(storyType.id)
        TextOption(
            text = storyType.label,
            selected = isSelected,
            onClick = {
                viewModel.toggleStoryType(storyType)
                scope.launch {
                    // Runs in the composition's scope, so it is cancelled if the screen leaves
                    // composition first.
                    AnalyticsLogger.logEvent(AnalyticsEvent(
                        eventType = "story_select",
                        mapOf("story_type" to storyType.label)
                    ), true)
                }
            }
        )
    }
}
