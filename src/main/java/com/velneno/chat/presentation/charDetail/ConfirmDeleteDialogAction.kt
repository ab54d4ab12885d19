/*
 * Handles the outcomes of the delete confirmation dialog. Kind 0 deletes the selected comment and
 * then hides the dialog. Kind 1 and every other kind hide the dialog and then clear the selected
 * comment without deleting anything.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.runtime.MutableState
import com.velneno.chat.presentation.commentChar.CommentCharViewModel

class ConfirmDeleteDialogAction(
    private val kind: Int,
    private val isShowConfirmDeleteDialog: MutableState<Boolean>,
    private val commentCharViewModel: CommentCharViewModel,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                commentCharViewModel.deleteComment()

                isShowConfirmDeleteDialog.value = false
            }
            1 -> {
                isShowConfirmDeleteDialog.value = false

                commentCharViewModel.clearSelectedComment()
            }
            else -> {
                isShowConfirmDeleteDialog.value = false

                commentCharViewModel.clearSelectedComment()
            }
        }
    }
}
