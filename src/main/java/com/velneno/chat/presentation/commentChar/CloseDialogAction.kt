/*
 * Builds a callback that closes the comment dialog by setting its open flag to false.
 */
package com.velneno.chat.presentation.commentChar

import androidx.compose.runtime.MutableState

fun CloseDialogAction(commentDialogOpenState: MutableState<Boolean>) : () -> Unit {

    return {
        commentDialogOpenState.value = false
    }
}
