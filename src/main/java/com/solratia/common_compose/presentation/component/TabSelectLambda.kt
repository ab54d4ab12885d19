package com.solratia.common_compose.presentation.component

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Tab selection handler: forwards the index to `onTabSelect`, then moves the
 * pager to that page in `scope`.
 */
class TabSelectLambda(
    val onTabSelect: (Int) -> Unit,
    val scope: CoroutineScope,
    val pagerState: PagerState
) : Function1<Int, Unit> {
    override operator fun invoke(it: Int) {
        // The callback runs before the scroll starts.
        onTabSelect(it)
        // The scroll is launched, not awaited, so invoke returns at once. Cancelling scope stops
        // the animation.
        scope.launch { pagerState.animateScrollToPage(it) }
    }
}
