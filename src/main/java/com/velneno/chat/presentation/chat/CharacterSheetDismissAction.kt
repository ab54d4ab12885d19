/*
 * Closes the character detail sheet and the report sheet together as a no-argument callback: the
 * detail flag and the report reasons are cleared at once, then a coroutine hides the report sheet
 * and the keyboard before dropping the report sheet's flag.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.velneno.chat.presentation.ChatViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// dismiss character bottom sheet
class CharacterSheetDismissAction (
    private val isShowCharacterDetailBottomSheet: MutableState<Boolean>,
    private val viewModel: ChatViewModel,
    private val scope: CoroutineScope,
    private val keyboardController: SoftwareKeyboardController?,
    private val isShowReportCharacterBottomSheet: MutableState<Boolean>,
    private val reportCharacterBottomSheetState: SheetState
) : () -> Unit {
    override fun invoke() {
        isShowCharacterDetailBottomSheet.value = false
        viewModel.resetReportReasons()
        scope.launch {
            reportCharacterBottomSheetState.hide()
            keyboardController?.hide()
            // The report flag is cleared only after hide() has returned and a further 100 ms has
            // passed, so the sheet leaves composition once it has slid away.
            delay(100)
            isShowReportCharacterBottomSheet.value = false
        }
    }
}
