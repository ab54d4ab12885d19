/*
 * Emits one TextOption per entry of viewModel.ageGroups and wires each tap to
 * selectAgeGroupAction.
 */
package com.velneno.onboarding.presentation.agegroup

import androidx.compose.foundation.lazy.grid.LazyGridScope
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState
import com.velneno.onboarding.presentation.TextOption

/** Adds age-group options to the onboarding grid. */
fun ageGroupGridContent(
    viewModel: AgeGroupViewModel,
    currentSelectedAgeGroupIndex: MutableState<Int>,
    scope: CoroutineScope
): LazyGridScope.() -> Unit {
    return {
        // The lambda parameter is the item position, not the label, so it is compared directly
        // with the selected index.
        items(count = viewModel.ageGroups.size) { ageGroup ->
            TextOption(
                content = viewModel.ageGroups[ageGroup],
                selected = ageGroup == currentSelectedAgeGroupIndex.value,
                onSelect = selectAgeGroupAction(viewModel, ageGroup, scope)
            )
        }
    }
}
