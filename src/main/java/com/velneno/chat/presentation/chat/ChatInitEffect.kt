/*
 * Gates the chat on credit when it starts: once loading has finished and the balance is zero or
 * less, it hides the keyboard, shows the sheet and sets the view model's block flag; otherwise it
 * clears that flag.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.velneno.chat.presentation.ChatViewModel
import com.velneno.common.domain.entity.UserDomainEntity

internal class ChatInitEffect(
    private val loadingState: MutableState<Boolean>,
    private val userEntity: UserDomainEntity,
    private val keyboardController: SoftwareKeyboardController?,
    private val sheetVisibleState: MutableState<Boolean>,
    private val sheetState: SheetState,
    private val viewModel: ChatViewModel,
) {

    suspend fun execute() {
        // Balance 0 with loading false blocks; balance 5, or any balance while loading, unblocks.
        if (!loadingState.value && userEntity.credit.balance <= 0) {
            keyboardController?.hide()
            sheetVisibleState.value = true
            sheetState.show()
            viewModel.updateBlockChatCta(true)
        } else {
            viewModel.updateBlockChatCta(false)
        }
    }
}
