/*
 * A click handler that picks one of two actions by `kind` and casts its two untyped arguments
 * differently in each branch. Kind 0 closes the out-of-message banner and then navigates. Every
 * other kind animates a swipe row and opens the delete confirmation. Both branches start their
 * suspending work in the shared scope.
 */
package com.velneno.chat.presentation.chatlist

import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.runtime.MutableState
import com.velneno.chat.presentation.ChatViewModel
import com.velneno.core.presentation.NavUnitActionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChatBannerClickHandler(
    val scope: CoroutineScope,
    val first: Any?,
    val second: Any?,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val viewModel = first as ChatViewModel
                val navigateToGetFreeMessage = second as NavUnitActionHandler
                // Launching does not wait, so the banner close and the navigation run straight
                // after it.
                scope.launch { showChatBannerAfterDelay(2) }
                viewModel.closeOutOfMessageInHouseBanner()
                navigateToGetFreeMessage.invoke()
            }

            else -> {
                val isShowConfirmDeleteDialog = first as MutableState<Boolean>
                val swipeRevealState = second as AnchoredDraggableState<MessageBoxState>
                scope.launch { swipeRevealState.animateQuickDelete() }
                // The flag is set immediately, without waiting for the delete animation to finish.
                isShowConfirmDeleteDialog.value = true
            }
        }
    }
}
