// Stand-in for AppLovin MAX's banner, interstitial and rewarded ads (com.applovin.mediation.ads), see
// com/applovin/sdk/AppLovinSdk.kt: an ad loads at once, and showing it completes at once (a rewarded ad rewards
// first). Only the members the app calls.
package com.applovin.mediation.ads

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import com.applovin.mediation.LoadedMaxAd
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.later

/** A banner with nothing drawn in it. */
class MaxAdView(adUnitId: String, context: Context) : FrameLayout(context) {
    private var listener: MaxAdViewAdListener? = null
    private var destroyed = false
    var placement: String? = null

    fun setListener(listener: MaxAdViewAdListener?) {
        this.listener = listener
    }

    fun loadAd() {
        later { if (!destroyed) listener?.onAdLoaded(LoadedMaxAd()) }
    }

    fun startAutoRefresh() {}

    fun destroy() {
        destroyed = true
    }
}

/** Shared load, show and destroy of a full-screen ad. */
abstract class FullscreenMaxAd {
    protected var adListener: MaxAdListener? = null
    var isReady = false
        private set
    private var destroyed = false

    fun loadAd() {
        later {
            if (!destroyed) {
                isReady = true
                adListener?.onAdLoaded(LoadedMaxAd())
            }
        }
    }

    fun showAd(activity: Activity) {
        if (!isReady) return
        isReady = false
        val ad = LoadedMaxAd()
        adListener?.onAdDisplayed(ad)
        onShown(ad)
        adListener?.onAdHidden(ad)
    }

    protected open fun onShown(ad: MaxAd) {}

    fun destroy() {
        destroyed = true
        isReady = false
    }
}

class MaxInterstitialAd(adUnitId: String, context: Context) : FullscreenMaxAd() {
    fun setListener(listener: MaxAdListener?) {
        adListener = listener
    }
}

class MaxRewardedAd private constructor() : FullscreenMaxAd() {
    private var rewardedListener: MaxRewardedAdListener? = null

    fun setListener(listener: MaxRewardedAdListener?) {
        rewardedListener = listener
        adListener = listener
    }

    override fun onShown(ad: MaxAd) {
        rewardedListener?.onUserRewarded(ad, object : MaxReward {})
    }

    companion object {
        @JvmStatic
        fun getInstance(adUnitId: String, context: Context) = MaxRewardedAd()
    }
}
