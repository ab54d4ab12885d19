/*
 * Effect body for the explore screen. It launches collection of the global EventManager event
 * stream, handing each event to an ExploreTabReselectCollector built with the list state and the
 * outer scope. It then logs a screen_view event for Explore. Because collection is launched rather
 * than awaited, the log runs at once and not after collection ends.
 */
package com.velneno.explore.presentation.explore

import androidx.compose.foundation.lazy.LazyListState
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.EventManager
import com.velneno.common.presentation.analytic.AnalyticsLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ExploreScreenEffect(
    private val owner: LifecycleOwner,
    private val scope: CoroutineScope,
    private val state: LazyListState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(effectScope: CoroutineScope) {
        val events = EventManager.events
        // Collection runs in effectScope, so it ends when the effect leaves composition;
        // flowWithLifecycle pauses it below STARTED and restarts it on return.
        effectScope.launch {
            val lifecycle = owner.lifecycle
            val flow = events.flowWithLifecycle(lifecycle)
            flow.collect(ExploreTabReselectCollector(state, scope))
        }

        val param = mapOf("screen_name" to "Explore")
        val event = AnalyticsEvent("screen_view", param)
        // This is logged each time invoke runs.
        AnalyticsLogger.logEvent(event, false)
    }
}
