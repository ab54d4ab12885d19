package com.velneno.account.presentation

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

// The analytics events of the settings, edit-profile and display screens, as their click
// actions send them.

/** Edit profile opened from the settings hub. */
internal suspend fun inAppSettingScreenEffect1() =
    AnalyticsLogger.logEvent(AnalyticsEvent("account_edit", null), true)

/** The settings hub was shown. */
internal suspend fun inAppSettingScreenEffect2() =
    AnalyticsLogger.logEvent(AnalyticsEvent("screen_view", mapOf("screen_name" to "Account")), false)

/** FAQ opened from the settings hub. */
internal suspend fun inAppSettingScreenEffect4() =
    AnalyticsLogger.logEvent(AnalyticsEvent("account_faq", null), true)

/** The edit-profile screen was shown. */
internal suspend fun editProfileScreenEffect() =
    AnalyticsLogger.logEvent(AnalyticsEvent("screen_view", mapOf("screen_name" to "EditProfile")), true)

/** The unfilter switch on the display screen. */
internal suspend fun displayScreenEffect1(isEnabled: Boolean) = AnalyticsLogger.logEvent(
    AnalyticsEvent(
        "nsfw_switch",
        mapOf("status" to if (isEnabled) "account_on" else "account_off", "placement" to "account_setting_display")
    ),
    true
)

/** The conversation background switch on the display screen. */
internal suspend fun displayScreenEffect3(isEnabled: Boolean) = AnalyticsLogger.logEvent(
    AnalyticsEvent("chat_background_switch", mapOf("status" to if (isEnabled) "on" else "off", "placement" to "account_setting")),
    true
)
