package com.velneno.common.presentation.ad

import android.app.Activity
import android.content.Context
import android.view.View
import com.velneno.core.presentation.MainActivity
import com.velneno.core.presentation.MainActivity.BannerAdListener

/**
 * Ad operations implemented once per mediation network. Each ad type goes through init, load, show
 * and destroy.
 */
interface WrappedAdService {
    fun initialize2(activity: Activity)

    fun loadBannerAd(context: Context, listener: BannerAdListener): View

    fun destroyBannerAd(adView: View)

    fun initRewardAdLoader(context: Context, listener: WrappedRewardAdListener)

    fun loadRewardedAd(context: Context)

    fun showRewardedAd(activity: Activity): Boolean

    fun destroyRewardedAd()

    fun initNativeAdLoader(activity: Activity, size: String?, listener: WrappedNativeAdListener)

    /**
     * In AppLovinService, index is a loader's position in creation order.
     */
    fun loadNativeAd(index: Int)

    fun destroyNativeAds()

    fun initInterstitialAdLoader(context: Context, listener: WrappedInterstitialAdListener)

    fun loadInterstitialAd(context: Context, reload: Boolean = false)

    fun showInterstitialAd(activity: Activity)

    fun destroyInterstitialAd()

    fun setUserId(context: MainActivity, userId: String)
}
