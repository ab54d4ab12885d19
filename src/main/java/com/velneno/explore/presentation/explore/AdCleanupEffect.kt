/*
 * Destroys the native ads and the interstitial through the ad service, but only while the given
 * active flag is true.
 */
package com.velneno.explore.presentation.explore

import androidx.compose.runtime.MutableState
import com.velneno.common.presentation.ad.WrappedAdService

internal suspend fun destroyAdsIfNeeded(
    isActiveState: MutableState<Boolean>,
    adService: WrappedAdService,
) {
    if (isActiveState.value) {
        adService.destroyNativeAds()
        adService.destroyInterstitialAd()
    }
}
