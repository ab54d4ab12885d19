/*
 * Turns each text field value into whether its trimmed text is non-blank, so "  " gives false and
 * " a" gives true.
 */
package com.velneno.explore.presentation.search

import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IsSearchingFlow(
    private val source: Flow<TextFieldValue>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect {
            // Transform the state
            collector.emit(it.annotatedString.text.trim().isNotBlank())
        }
    }
}
