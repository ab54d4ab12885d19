// Stand-in for AdMob native ads (com.google.android.gms.ads.nativead), see com/google/android/gms/ads/Ads.kt:
// a native ad has no assets, and its view draws nothing. Only the members the app calls.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.widget.FrameLayout

class NativeAd internal constructor() {
    fun destroy() {}

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }
}

class NativeAdOptions private constructor() {
    class Builder {
        fun build() = NativeAdOptions()
    }
}

class NativeAdView(context: Context) : FrameLayout(context) {
    fun setNativeAd(ad: NativeAd) {}
}
