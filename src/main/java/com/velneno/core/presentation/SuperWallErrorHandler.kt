/*
 * Logs a failed paywall presentation as an error, naming the analytics event and its parameters;
 * it serves as a (Throwable) -> Unit callback.
 */
package com.velneno.core.presentation

import com.velneno.common.domain.entity.AnalyticsEvent

internal class SuperWallErrorHandler(
    private val activity: MainActivity,
    private val event: AnalyticsEvent,
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // Null params log as an empty string.
        activity.mainViewModel.dataDogLogger.e("presentSuperWall for event ${event.eventName} ${event.params?.toString().orEmpty()} - onError: $throwable")
    }
}
