/*
 * Logs, at info level, that a paywall presentation for an analytics event was skipped and why; it
 * serves as a (PaywallSkippedReason) -> Unit callback.
 */
package com.velneno.core.presentation

import com.velneno.common.domain.entity.AnalyticsEvent
import com.superwall.sdk.paywall.presentation.internal.state.PaywallSkippedReason

internal class SuperWallSkipHandler(
    private val activity: MainActivity,
    private val event: AnalyticsEvent,
) : (PaywallSkippedReason) -> Unit {
    override fun invoke(paywallSkippedReason: PaywallSkippedReason) {
        // Same message shape as the error handler, but at info level; null params add nothing.
        activity.mainViewModel.dataDogLogger.i("presentSuperWall for event ${event.eventName} ${event.params?.toString().orEmpty()} is skipped with reason: $paywallSkippedReason",
        )
    }
}
