package com.velneno.chat.presentation.chat

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/**
 * Renders content unchanged inside the BoxScope and adds no layout of its own.
 */
@Composable
private fun BoxScope.EditMessageDialogContent(
    content: @Composable () -> Unit
) {
    content()
}
