/*
 * Hides the given sheet, suspending until hiding completes.
 */
package com.velneno.core.presentation

import androidx.compose.material3.SheetState

internal suspend fun hideSheetEffect(sheetState: SheetState) {
    sheetState.hide()
}
