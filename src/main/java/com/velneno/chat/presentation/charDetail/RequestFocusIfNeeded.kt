/*
 * Calls focusRequester.requestFocus() when shouldRequestFocus is true, and otherwise returns
 * without doing anything.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.ui.focus.FocusRequester

internal suspend fun requestFocusIfNeeded(
    shouldRequestFocus: Boolean,
    focusRequester: FocusRequester,
) {
    if (shouldRequestFocus) {
        focusRequester.requestFocus()
    }
}
