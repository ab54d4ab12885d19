/*
 * Packages the state and callbacks of the character report bottom sheet so callers can pass it
 * around and draw it by calling the instance; invoke hands every property, unchanged, to
 * ReportCharacterBottomSheet.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import kotlinx.collections.immutable.PersistentList

/**
 * The report items arrive as a PersistentList, an immutable collection that Compose can treat as
 * stable when deciding whether to skip recomposition.
 */
class ReportCharacterBottomSheetContent(
    val reportCharacterBottomSheetState: SheetState,
    val isSubmitEnabled: Boolean,
    val reportCharacterUiItemModels: PersistentList<ReportCharacterUiItemModel>,
    val reportMessage: String,
    val onClickReportItem: (ReportCharacterUiItemModel) -> Unit,
    val onReportMessageChange: (String) -> Unit,
    val onClickReport: ChatPremiumSheetAction,
    val onClickDeleteAndReport: ChatMultiAction,
    val onDismissCharacterDetailBottomSheet: () -> Unit
) {

    @Composable
    operator fun invoke() {
        // The selection and typed message are not stored here; changes go back to the caller
        // through onClickReportItem and onReportMessageChange.
        ReportCharacterBottomSheet(
            reportCharacterBottomSheetState = reportCharacterBottomSheetState,
            isSubmitEnabled = isSubmitEnabled,
            reportCharacterUiItemModels = reportCharacterUiItemModels,
            reportMessage = reportMessage,
            onClickReportItem = onClickReportItem,
            onReportMessageChange = onReportMessageChange,
            onClickReport = onClickReport,
            onClickDeleteAndReport = onClickDeleteAndReport,
            onDismissCharacterDetailBottomSheet = onDismissCharacterDetailBottomSheet
        )
    }
}
