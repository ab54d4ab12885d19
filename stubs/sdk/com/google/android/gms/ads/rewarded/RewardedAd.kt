// Stand-in for AdMob rewarded ads (com.google.android.gms.ads.rewarded), see com/google/android/gms/ads/Ads.kt:
// the ad loads at once; showing it earns the reward, then the ad closes. Only the members the app calls.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.later

/** The reward that the ad unit grants. */
class RewardItem internal constructor()

class RewardedAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun setServerSideVerificationOptions(options: ServerSideVerificationOptions) {}

    fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
        listener.onUserEarnedReward(RewardItem())
        fullScreenContentCallback?.onAdDismissedFullScreenContent()
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) {
            later { callback.onAdLoaded(RewardedAd()) }
        }
    }
}

abstract class RewardedAdLoadCallback {
    open fun onAdLoaded(ad: RewardedAd) {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

class ServerSideVerificationOptions private constructor(val userId: String) {
    class Builder {
        private var userId = ""
        fun setUserId(userId: String) = apply { this.userId = userId }
        fun build() = ServerSideVerificationOptions(userId)
    }
}
