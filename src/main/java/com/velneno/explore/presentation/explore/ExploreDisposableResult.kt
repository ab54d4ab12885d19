/*
 * Tears down the explore screen's ads and detaches a lifecycle observer when the enclosing Compose
 * effect is disposed. dispose() calls three ad destroy methods in turn, then removes observer from
 * lifecycleOwner's lifecycle.
 */
package com.velneno.explore.presentation.explore

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.velneno.common.presentation.ad.WrappedAdService
import com.velneno.common.presentation.ad.WrappedAdSdk

class ExploreDisposableResult(
    private val adService:     WrappedAdService,
    private val lifecycleOwner:LifecycleOwner,
    private val observer:      LifecycleObserver
) : DisposableEffectResult {
    override fun dispose() {
        WrappedAdSdk.getService().destroyInterstitialAd()
        adService.destroyNativeAds()
        adService.destroyInterstitialAd()
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
