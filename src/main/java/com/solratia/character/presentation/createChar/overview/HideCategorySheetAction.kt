/*
 * Closes the choose-category bottom sheet: it drops focus, discards unconfirmed sheet picks by
 * copying the committed categories back into categoriesBottomSheet, and then hides the sheet in a
 * coroutine.
 */
package com.solratia.character.presentation.createChar.overview

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class HideCategorySheetAction(
    private val focusManager: FocusManager,
    private val createCharacterViewModel: CreateCharacterViewModel,
    private val scope: CoroutineScope,
    private val isShowChooseCategoryBottomSheet: MutableState<Boolean>,
    private val chooseCategoryBottomSheetState: SheetState,
) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus(false)
        createCharacterViewModel.uiModelState.update {
            it.copy(categoriesBottomSheet = it.categories)
        }
        // The flag is cleared only after the suspending hide() returns, so the sheet stays in
        // composition until its hide animation is done.
        scope.launch {
            chooseCategoryBottomSheetState.hide()
            isShowChooseCategoryBottomSheet.value = false
        }
    }
}
