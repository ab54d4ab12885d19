/*
 * Shows a single LoadMoreTextButton as a lazy-list item. The stored headerContent action runs when
 * the button is clicked.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class TabProfileCommentHeader(
    private val headerContent: CharDetailUiAction,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        LoadMoreTextButton(onClick = headerContent)
    }
}
