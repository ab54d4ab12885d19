package com.velneno.onboarding.presentation.agegroup

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches the under-age warning bottom sheet coroutine in [scope].
 */
fun ageGroupButtonAction(
    underAgeWarningBottomSheetState: SheetState,
    isShowUnderAgeBottomSheet: MutableState<Boolean>,
    scope: CoroutineScope
): () -> Unit {

    // The sheet coroutine runs in the caller's scope and is cancelled with it.
    return { scope.launch { underAgeSheetCoroutine(underAgeWarningBottomSheetState, isShowUnderAgeBottomSheet) } }
}

/**
 * Confirms the selected age group or shows the under-17 sheet.
 */
fun ageGroupButtonAction(
    viewModel: AgeGroupViewModel,
    isShowUnderAgeBottomSheet: MutableState<Boolean>,
    isShowProgressBar: MutableState<Boolean>
): () -> Unit {
    return {
        // Any label containing "17", such as 13-17, counts as under age and never submits.
        val isUnderAge = viewModel.ageGroups[viewModel.selectedIndex.value].contains("17")
        if (isUnderAge) {
            isShowUnderAgeBottomSheet.value = true
        } else {
            isShowProgressBar.value = true
            // Runs in viewModelScope on the IO dispatcher, so the submission outlives the
            // composable.
            viewModel.viewModelScope.launch(viewModel.dispatchers.io) {
                submitAgeGroup(viewModel)
            }
        }
    }
}

/** Closes the under-age sheet: it slides away first, then leaves the composition. */
private suspend fun underAgeSheetCoroutine(sheetState: SheetState, isShowUnderAgeBottomSheet: MutableState<Boolean>) {
    sheetState.hide()
    isShowUnderAgeBottomSheet.value = false
}
