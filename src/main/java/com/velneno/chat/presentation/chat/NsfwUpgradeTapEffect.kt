package com.velneno.chat.presentation.chat

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

/**
 * Logs the NSFW upgrade CTA tap
 */
internal suspend fun NsfwUpgradeTapEffect() {
    // The flag is fixed to true, unlike the greeting change event.
    AnalyticsLogger.logEvent(AnalyticsEvent("nsfw_upgrade_tap", null), true)
}
