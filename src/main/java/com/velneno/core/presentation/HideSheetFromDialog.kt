/*
 * Hides the sheet, suspending until its hide animation finishes.
 */
package com.velneno.core.presentation

import androidx.compose.material3.SheetState

internal suspend fun hideSheetFromDialog(sheetState: SheetState) {
        sheetState.hide()
}
