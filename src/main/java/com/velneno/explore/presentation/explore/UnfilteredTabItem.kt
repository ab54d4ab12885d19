/*
 * Shows the unfiltered call to action with null as its first argument and a click handler from
 * ExploreActionSupplier(scope, 0).
 */
package com.velneno.explore.presentation.explore

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope

class UnfilteredTabItem(
    private val scope: CoroutineScope
) {

    @Composable
    fun LazyItemScope.Content() {
        UnfilteredCTA(
            null,
            onClick = ExploreActionSupplier(scope, 0)
        )
    }
}
