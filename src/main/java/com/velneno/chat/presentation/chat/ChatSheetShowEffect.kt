/*
 * Hides the soft keyboard, marks the sheet visible, then suspends while the sheet state animates
 * open.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class ChatSheetShowEffect(
    private val keyboardController: SoftwareKeyboardController?,
    private val visibleState: MutableState<Boolean>,
    private val sheetState: SheetState,
) {

    suspend fun execute() {
        // With no keyboard controller the hide is skipped and the sheet still opens.
        keyboardController?.hide()
        visibleState.value = true
        sheetState.show()
    }
}
