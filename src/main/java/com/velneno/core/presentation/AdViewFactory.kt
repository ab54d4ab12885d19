/*
 * Serves as a one-argument lambda whose role is picked by kind, with both roles sharing one banner
 * container. With kind 0 it takes a DisposableEffectScope and returns an AdViewDisposable for the
 * container. With any other kind it takes a Context and returns the container itself. Disposal
 * destroys the first child through the ad service, then empties the container.
 */
package com.velneno.core.presentation

import android.content.Context
import android.widget.FrameLayout
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import com.velneno.common.presentation.ad.WrappedAdSdk

class AdViewFactory(
    private val adView: FrameLayout,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> {
                p1 as DisposableEffectScope
                AdViewDisposable(adView)
            }
            else -> {
                p1 as Context
                adView
            }
        }
}

/**
 * Releases the banner held in the container when the main screen leaves composition.
 */
class AdViewDisposable(private val adView: FrameLayout) : DisposableEffectResult {
    override fun dispose() {
        // Only the first child goes to destroyBannerAd. When the container is empty, the null-safe
        // call skips it, and removeAllViews still runs.
        adView.getChildAt(0)?.let { WrappedAdSdk.getService().destroyBannerAd(it) }
        adView.removeAllViews()
    }
}
