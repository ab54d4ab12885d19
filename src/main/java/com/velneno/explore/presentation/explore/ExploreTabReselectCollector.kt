/*
 * Collects tab reselect events and scrolls the explore list back to its first item when the
 * Explorer tab is reselected.
 */
package com.velneno.explore.presentation.explore

import androidx.compose.foundation.lazy.LazyListState
import com.velneno.common.presentation.ReselectTabEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ExploreTabReselectCollector(
    private val listState: LazyListState,
    private val scope: CoroutineScope,
) : FlowCollector<ReselectTabEvent> {
    override suspend fun emit(value: ReselectTabEvent) {
        if (value == ReselectTabEvent.Explorer) {
            // Launching lets emit return at once instead of suspending for the whole animated
            // scroll.
            scope.launch {
                scrollListToTop(listState)
            }
        }
    }
}
