// Stand-in for AppLovin MAX's ad and listener types (com.applovin.mediation), see com/applovin/sdk/AppLovinSdk.kt.
// Only the members the app calls.
package com.applovin.mediation

import android.os.Handler
import android.os.Looper

interface MaxAd

interface MaxError

interface MaxReward

interface MaxAdListener {
    fun onAdLoaded(ad: MaxAd)
    fun onAdLoadFailed(adUnitId: String, error: MaxError)
    fun onAdDisplayed(ad: MaxAd)
    fun onAdHidden(ad: MaxAd)
    fun onAdClicked(ad: MaxAd)
    fun onAdDisplayFailed(ad: MaxAd, error: MaxError)
}

interface MaxAdViewAdListener : MaxAdListener {
    fun onAdExpanded(ad: MaxAd)
    fun onAdCollapsed(ad: MaxAd)
}

interface MaxRewardedAdListener : MaxAdListener {
    fun onUserRewarded(ad: MaxAd, reward: MaxReward)
}

/** An ad with nothing to show. */
internal class LoadedMaxAd : MaxAd

/** Runs [block] on the main thread after the caller returns, as the SDK's callbacks arrive. */
internal fun later(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}
