/*
 * Forwards each text field value's text to a string collector, trimmed of surrounding whitespace;
 * for example, "  cat " arrives as "cat".
 */
package com.velneno.explore.presentation.search

import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.flow.FlowCollector

class SearchQueryTrimCollectorAlt(

    private val downstream:
    FlowCollector<String>

) : FlowCollector<TextFieldValue> {

    override suspend fun emit(
        value: TextFieldValue
    ) {

        downstream.emit(
            value.text.trim()
        )

    }

}
