package com.velneno.chat.presentation.chat

import androidx.compose.material3.SheetState

/**
 * Runs the suspending sheet state action
 */
internal suspend fun SheetStateEffect(
    sheetState: SheetState
) {
    // Returns only after the suspending sheet state call completes.
    sheetState.show()
}
