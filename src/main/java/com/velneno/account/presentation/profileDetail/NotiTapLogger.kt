/*
 * Records a noti_tap analytics event with placement noti_icon through AnalyticsLogger; being a
 * suspend function, it must be called from a coroutine.
 */
package com.velneno.account.presentation.profileDetail

import com.velneno.character.presentation.createChar.CreateCharUtils.singletonMap
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger

internal suspend fun logNotiTap() {
    AnalyticsLogger.logEvent(
        AnalyticsEvent(
            "noti_tap",
            singletonMap("placement", "noti_icon"),
        ), true,
    )
}
