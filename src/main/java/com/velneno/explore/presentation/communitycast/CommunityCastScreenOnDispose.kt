package com.velneno.explore.presentation.communitycast

import androidx.compose.runtime.DisposableEffectResult
import com.velneno.common.presentation.ad.WrappedAdSdk
import com.velneno.common.presentation.ad.WrappedAdService

/** Cleanup of the community cast screen's effect: releases the interstitial and native ads, as the screen's onDispose does. */
class CommunityCastScreenOnDispose(private val adService: WrappedAdService) : DisposableEffectResult {
    override fun dispose() {
        WrappedAdSdk.getService().destroyInterstitialAd()
        adService.destroyNativeAds()
        adService.destroyInterstitialAd()
    }
}
