/*
 * Waits for the given backoff, then asks the ad service to load the native ad in the listener's
 * slot if the coroutine is still active.
 */
package com.velneno.explore.presentation.explore

import com.velneno.common.presentation.ad.WrappedAdService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.retryNativeAd(
    delayMillis: Long,
    adService: WrappedAdService,
    listener: NativeAdLoadListener,
) {
    delay(delayMillis)
    if (isActive) {
        adService.loadNativeAd(listener.adIndex)
    }
}
