/*
 * An immutable value holder for in-app review timing thresholds and trigger flags.
 */
package com.velneno.core.domain.entity

data class InAppReviewSettings(
    val delayHoursNextTimeToShow: Int,
    val minutesToShowForNewUsers: Int,
    val numberCharactersCreatedToShow: Int,
    val showAfterSubscriptionPaid: Boolean,
    val showAfterWatchedRewardAd: Boolean
)
