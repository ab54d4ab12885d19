package com.velneno.explore.presentation.search

import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Behavior:
 * - Accepts upstream TextFieldValue
 * - Extracts text -> trim -> emits trimmed String downstream
 */
class SearchQueryTrimFlow(
    private val upstream: Flow<TextFieldValue>
) : Flow<String> {

    /**
     * Each collect starts a new collection of upstream, so every collector sees its own trimmed
     * stream.
     */
    override suspend fun collect(
        collector: FlowCollector<String>
    ) {
        upstream.collect(
            SearchQueryTrimCollector(collector)
        )
    }
}
