/*
 * Toggles one story type in the view model's selection map, keyed by its id, then logs the tap to
 * analytics in a coroutine on the given scope.
 */
package com.velneno.onboarding.presentation.storytype

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.domain.entity.OnboardingPreferredTypeDomainEntity
import com.velneno.common.presentation.analytic.AnalyticsLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class SelectStoryTypeAction(
    private val viewModel: StoryTypeViewModel,
    private val storyType: OnboardingPreferredTypeDomainEntity,
    private val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        val id = storyType.id

        val lastSelectedTypes = viewModel.selectedStoryTypesFlow.value
        // A type already present is removed; otherwise it is added only while fewer than five are
        // held, so a sixth tap changes nothing.
        if (lastSelectedTypes.containsKey(id)) {
            viewModel._selectedStoryTypes.update { it - id }
        } else {
            // At most 5 story types can be selected
            if (viewModel.selectedStoryTypesFlow.value.size < 5) {
                viewModel._selectedStoryTypes.update { it + Pair(id, storyType) }
            }
        }

        // Launched for every tap, including removals and taps the cap rejected.
        scope.launch {
            trackStoryTypeSelection(storyType)
        }
    }

}

private suspend fun trackStoryTypeSelection(storyType: OnboardingPreferredTypeDomainEntity) {
    AnalyticsLogger.logEvent(AnalyticsEvent(
        eventName = "story_select",
        mapOf("story_type" to storyType.displayName)
    ), true)
}
