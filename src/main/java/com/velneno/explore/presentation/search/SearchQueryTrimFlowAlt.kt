/*
 * Turns a flow of text field values into a flow of trimmed strings; each collect call collects
 * upstream anew through the trimming collector.
 */
package com.velneno.explore.presentation.search

import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SearchQueryTrimFlowAlt(

    private val upstream: Flow<TextFieldValue>

) : Flow<String> {

    override suspend fun collect(
        collector: FlowCollector<String>
    ) {

        upstream.collect(
            SearchQueryTrimCollectorAlt(collector)
        )

    }

}
