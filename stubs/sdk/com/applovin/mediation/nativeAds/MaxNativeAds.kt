// Stand-in for AppLovin MAX's native ads (com.applovin.mediation.nativeAds), see com/applovin/sdk/AppLovinSdk.kt:
// a native ad loads at once into an empty view. Only the members the app calls.
package com.applovin.mediation.nativeAds

import android.content.Context
import android.widget.FrameLayout
import com.applovin.mediation.LoadedMaxAd
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.later

/** A native ad view with nothing drawn in it. */
class MaxNativeAdView(context: Context) : FrameLayout(context)

abstract class MaxNativeAdListener {
    open fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {}
    open fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {}
}

class MaxNativeAdLoader(adUnitId: String, private val context: Context) {
    private var listener: MaxNativeAdListener? = null
    private var destroyed = false

    fun setNativeAdListener(listener: MaxNativeAdListener?) {
        this.listener = listener
    }

    fun loadAd() {
        later { if (!destroyed) listener?.onNativeAdLoaded(MaxNativeAdView(context), LoadedMaxAd()) }
    }

    fun destroy(ad: MaxAd) {}

    fun destroy() {
        destroyed = true
    }
}
