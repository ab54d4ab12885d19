/*
 * Sends a charstyle_select analytics event with the type's display name under charstyle_type,
 * passing true as the second flag where the screen view event passes false; as a suspend function,
 * it needs a coroutine.
 */
package com.velneno.onboarding.presentation.charactertype

import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.domain.entity.OnboardingPreferredTypeDomainEntity
import com.velneno.common.presentation.analytic.AnalyticsLogger

suspend fun logCharTypeSelect(artType: OnboardingPreferredTypeDomainEntity) {
    AnalyticsLogger.logEvent(
        AnalyticsEvent(
            "charstyle_select",
            mapOf(
                "charstyle_type" to
                artType.displayName
            )
        ),
        true
    )
}
