/*
 * Logs a char_tap analytics event with placement home_card and the character name it was built
 * with; the coroutine scope it is invoked with goes unused.
 */
package com.velneno.explore.presentation.explore

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger
import kotlinx.coroutines.CoroutineScope

class CharTapAnalytics(private val name: String) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Pairs are typed with nullable keys and values, so the map passed on is a Map of String?
        // to Any?.
        val pairs: Array<Pair<String?, Any?>> = arrayOf(
            "placement" to "home_card",
            "name" to name
        )
        val event = AnalyticsEvent(
            "char_tap",
            mapOf(*pairs)
        )
        AnalyticsLogger.logEvent(event, true)
    }
}
