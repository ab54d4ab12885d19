/*
 * Closes the delete confirmation dialog by setting the shared dialog flag to false when invoked.
 */
package com.velneno.chat.presentation.reviewChar

import androidx.compose.runtime.MutableState

class DismissConfirmDeleteAction(
    private val showConfirmDeleteDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showConfirmDeleteDialog.value = false
    }
}
