/*
 * Logs a premium_upgrade_tap analytics event with placement profile_banner; the tab card logs the
 * same event name, so only the placement tells them apart.
 */
package com.velneno.account.presentation.profileDetail

import com.velneno.character.presentation.createChar.CreateCharUtils.singletonMap
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

internal suspend fun logPremiumBannerTap() {
    AnalyticsLogger.logEvent(
        AnalyticsEvent(
            "premium_upgrade_tap",
            singletonMap("placement", "profile_banner"),
        ), true,
    )
}
