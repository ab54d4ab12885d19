package com.velneno.core.presentation

import com.velneno.common.domain.entity.AnalyticsEvent
import com.datadog.android.log.Logger

internal class SuperWallErrorHandler(
    private val activity: MainActivity,
    private val event: AnalyticsEvent,
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // Null params become an empty string rather than the text null.
        Logger.a(activity.getMainViewModel().logger, "presentSuperWall for event ${event.eventName} ${event.params?.toString().orEmpty()} - onError: $throwable")
    }
}
