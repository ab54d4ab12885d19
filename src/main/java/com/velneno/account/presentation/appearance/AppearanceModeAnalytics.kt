/*
 * Logs appearance mode changes through the shared analytics logger.
 */
package com.velneno.account.presentation.appearance

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

/**
 * The event name is fixed; callers supply all parameters.
 */
internal suspend fun logAppearanceModeChange(params: Map<String, String>) {
    AnalyticsLogger.logEvent(AnalyticsEvent("appearance_mode_change", params), true)
}
