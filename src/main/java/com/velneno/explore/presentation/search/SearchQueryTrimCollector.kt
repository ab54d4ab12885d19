package com.velneno.explore.presentation.search

import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.flow.FlowCollector

/**
 * Behavior:
 * - Extracts text from TextFieldValue
 * - Trims whitespace
 * - Emits trimmed String downstream
 */

class SearchQueryTrimCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<TextFieldValue> {

    /**
     * Whitespace-only input emits "". There is no deduplication, so a change to selection alone
     * emits the same string again.
     */
    override suspend fun emit(value: TextFieldValue) {
        downstream.emit(value.text.trim())
    }
}
