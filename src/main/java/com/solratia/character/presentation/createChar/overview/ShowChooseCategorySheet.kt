/*
 * Opens the category bottom sheet from a coroutine. It sets the showSheet flag to true first, then
 * suspends in SheetState.show() while the sheet animates open.
 */
package com.solratia.character.presentation.createChar.overview

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterial3Api::class)
internal class ShowChooseCategorySheet(
    private val sheetState: SheetState,
    private val showSheet: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        showSheet.value = true
        sheetState.show()
    }
}
