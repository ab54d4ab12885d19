package com.velneno.onboarding.presentation.agegroup

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Selects the age group at [ageGroupIndex] and launches the follow-up coroutine in [scope].
 */
fun selectAgeGroupAction(
    viewModel: AgeGroupViewModel,
    ageGroupIndex: Int,
    scope: CoroutineScope
): () -> Unit {
    return {
        // The selection is updated before the coroutine starts, not from inside it.
        viewModel._selectedIndexState.update { ageGroupIndex }
        scope.launch { selectAgeGroupCoroutine(viewModel, ageGroupIndex) }
    }
}

/** Logs the tapped age group, as the other onboarding steps log the option picked. */
private suspend fun selectAgeGroupCoroutine(viewModel: AgeGroupViewModel, ageGroupIndex: Int) {
    AnalyticsLogger.logEvent(
        AnalyticsEvent("agegroup_select", mapOf("agegroup_type" to viewModel.ageGroups[ageGroupIndex])),
        true
    )
}
