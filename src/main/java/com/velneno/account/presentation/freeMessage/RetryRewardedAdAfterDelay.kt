/*
 * Suspends for delayMs, then requests a rewarded ad load for activity; cancelling the coroutine
 * during the wait skips the load.
 */
package com.velneno.account.presentation.freeMessage

import androidx.activity.ComponentActivity
import com.velneno.common.presentation.ad.WrappedAdService
import kotlinx.coroutines.delay

internal suspend fun retryRewardedAdAfterDelay(
    delayMs: Long,
    adService: WrappedAdService,
    activity: ComponentActivity
) {
    delay(delayMs)
    adService.loadRewardedAd(activity)
}
