/*
 * Logs premium_upgrade_tap with placement profile_tab_card; the placement separates this
 * statistics-row card tap from the banner tap sharing that event name.
 */
package com.velneno.account.presentation.profileDetail

import com.velneno.character.presentation.createChar.CreateCharUtils.singletonMap
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

internal suspend fun logPremiumTabCardTap() {
    AnalyticsLogger.logEvent(
        AnalyticsEvent(
            "premium_upgrade_tap",
            singletonMap("placement", "profile_tab_card"),
        ), true,
    )
}
