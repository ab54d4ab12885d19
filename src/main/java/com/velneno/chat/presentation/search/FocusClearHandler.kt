/*
 * Clears focus through the given FocusManager whenever invoked, ignoring the string argument.
 */
package com.velneno.chat.presentation.search

import androidx.compose.ui.focus.FocusManager

class FocusClearHandler(private val focusManager: FocusManager) : (String) -> Unit {
    override fun invoke(it: String) {
        focusManager.clearFocus()
    }
}
