package com.velneno.chat.presentation.commentChar

import androidx.compose.runtime.MutableState

/**
 * Returns a callback whose behavior is fixed by i at creation: 0 edits, 1 deletes, 2 or any other
 * value dismisses.
 */
fun CommentDialogAction(commentCharViewModel: CommentCharViewModel, commentDialogOpenState: MutableState<Boolean>, i: Int) : () -> Unit {

    fun switchFunction(){
        when (i) {
            0 -> {
                // Edit chosen in the modify pop-up: start editing, then close the pop-up.
                commentCharViewModel.startEditingComment()
                commentDialogOpenState.value = false
            }
            1 -> {
                // Delete confirmed: delete the comment, then close the dialog.
                commentCharViewModel.deleteComment()
                commentDialogOpenState.value = false
            }
            2 -> {
                // Dialog dismissed: close it and clear the selected comment.
                commentDialogOpenState.value = false
                // Unlike the edit and delete paths, dismissing also clears the selected comment.
                commentCharViewModel.clearSelectedComment()
            }

            else -> {
                // Dialog dismissed: close it and clear the selected comment.
                commentDialogOpenState.value = false
                commentCharViewModel.clearSelectedComment()
            }
        }

    }


    return {
        switchFunction()
    }
}
