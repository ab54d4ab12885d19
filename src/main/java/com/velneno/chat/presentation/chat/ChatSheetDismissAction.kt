/*
 * Closes one of two bottom sheets by clearing the shared flag, then launches the matching
 * dismissal follow-up in the given scope.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChatSheetDismissAction(
    private val isShowBottomSheet: MutableState<Boolean>,
    private val scope: CoroutineScope,
    // Selects which bottom sheet this instance closes.
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        // Kind 0 handles the out-of-messages sheet; any other value runs the special-feature
        // branch.
        when (kind) {
            0 -> {
                isShowBottomSheet.value = false
                scope.launch { onOutOfMessageSheetDismissed() }
            }
            else -> {
                isShowBottomSheet.value = false
                scope.launch { onRequireSpecialFeatureSheetDismissed() }
            }
        }
    }
}
