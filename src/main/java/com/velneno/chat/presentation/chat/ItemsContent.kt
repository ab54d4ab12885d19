/*
 * Draws the suggestion at a given index of a lazy list and draws nothing for blank strings.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ItemsContent(val items: List<String>, val itemContent: (String) -> Unit) {

    @Composable
    public operator fun LazyItemScope.invoke(index: Int) {
        // Indexes items directly, so index must be within the list's range.
        val suggestion = items[index]
        if (suggestion.isNotBlank()) {
            SuggestMessageItem(suggestion, itemContent)
        }
    }
}
