package com.velneno.common.presentation.ad

import android.app.Activity
import android.content.Context
import android.view.View
import com.velneno.core.presentation.MainActivity
import com.velneno.core.presentation.BannerAdListener

/**
 * Ad operations implemented once per mediation network. Each ad type goes through init, load, show
 * and destroy.
 */
interface WrappedAdService {
    fun initialize2(activity: Activity)

    fun loadBannerAd(context: Context, listener: BannerAdListener): View

    fun destroyBannerAd(adView: View)

    fun createRewardedAd(context: Context, callback: WrappedRewardAdListener)

    fun loadRewardedAd(context: Context)

    fun showRewardedAd(activity: Activity): Boolean

    fun destroyRewardedAd()

    fun createNativeAd(activity: Activity, size: String?, listener: WrappedNativeAdListener)

    /**
     * In AppLovinService, index is a loader's position in creation order.
     */
    fun loadNativeAd(index: Int)

    fun destroyNativeAds()

    fun createInterstitialAd(context: Context, listener: WrappedInterstitialAdListener)

    fun loadInterstitialAd(context: Context, reload: Boolean = false)

    fun showInterstitialAd(activity: Activity)

    fun destroyInterstitialAd()

    fun setUserId(context: MainActivity, userId: String)

    /**
     * Binds the service to a newly created activity. A service that has not started yet (consent
     * not gathered) starts from this activity.
     */
    fun setActivity(activity: Activity) = initialize2(activity)

    /**
     * Starts the service from the main screen and tags later rewarded ads with [userId].
     */
    fun initialize(activity: MainActivity, userId: String) {
        initialize2(activity)
        setUserId(activity, userId)
    }
}
