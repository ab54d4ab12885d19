/*
 * Records a "freemessage_get" analytics event with placement "reward_ads" through the shared
 * analytics logger.
 */
package com.velneno.account.presentation.freeMessage

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

suspend fun logFreeMessageGet() {
    AnalyticsLogger.logEvent(
        AnalyticsEvent(
            "freemessage_get",
            mapOf("placement" to "reward_ads")
        ),
        true
    )
}
