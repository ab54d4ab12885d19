/*
 * Wraps the AppLovin MAX SDK behind WrappedAdService and turns its callbacks into the app's
 * listener interfaces, passing errors on as text. Rewarded and interstitial ads follow a create,
 * load, show, destroy order. Create stores one ad in a field, and load, show and destroy act on
 * that field and do nothing while it is null. Native ads keep a list of loaders, addressed by
 * index in creation order, and a map from each loader to the last ad it delivered, so that ad can
 * be destroyed on reload or teardown. Banners are returned as views the caller holds and hands
 * back to destroyBannerAd.
 */
package com.velneno.common.presentation.ad

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.core.presentation.MainActivity
import com.velneno.core.presentation.BannerAdListener

class AppLovinService : WrappedAdService {
    private var rewardedAd: MaxRewardedAd? = null
    private var interstitialAd: MaxInterstitialAd? = null
    /**
     * Maps each loader to the ad it last delivered, where null marks a loader that was created but
     * has not loaded yet. It is created lazily in createNativeAd and cleared by destroyNativeAds.
     */
    private var nativeAds: LinkedHashMap<MaxNativeAdLoader, MaxAd?>? = null
    /**
     * Holds the loaders in creation order, and a position in this list is the index that
     * loadNativeAd takes.
     */
    private var nativeAdLoaders: ArrayList<MaxNativeAdLoader>? = null
    /**
     * Set on the first call, so later initialize2 calls return at once, for example those from
     * setActivity on each new activity.
     */
    private var initialized = false

    override fun initialize2(activity: Activity) {
        if (initialized) {
            return
        }

        initialized = true

        val initConfig = AppLovinSdkInitializationConfiguration.builder(
            activity.getString(R.string.applovin_sdk_key), activity
        )
            .setMediationProvider(AppLovinMediationProvider.MAX)
            .build()

        // The terms and privacy flow is configured before initialize is called, so the SDK starts
        // with it enabled.
        val settings = AppLovinSdk.getInstance(activity).settings
        val flowSettings = settings.termsAndPrivacyPolicyFlowSettings
        flowSettings.isEnabled = true
        flowSettings.privacyPolicyUri = Uri.parse("https://app.example/privacy-policy")
        flowSettings.termsOfServiceUri = Uri.parse("https://app.example/terms")

        AppLovinSdk.getInstance(activity).initialize(initConfig) {}
    }

    override fun createRewardedAd(context: Context, listener: WrappedRewardAdListener) {
        val ad = MaxRewardedAd.getInstance(
            context.getString(R.string.applovin_rewarded_ad_unit_id),
            context
        )

        // Display and click events are dropped, and the rest are forwarded with MaxError reduced
        // to its string form.
        ad.setListener(object : MaxRewardedAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                listener.onAdLoaded()
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                listener.onAdLoadFailed(error.toString())
            }

            override fun onAdDisplayed(ad: MaxAd) {}

            override fun onAdHidden(ad: MaxAd) {
                listener.onAdHidden()
            }

            override fun onAdClicked(ad: MaxAd) {}

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                listener.onAdDisplayFailed(error.toString())
            }

            override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
                listener.onUserRewarded()
            }
        })

        // Replaces any rewarded ad this service held before, and loadRewardedAd and showRewardedAd
        // act on this field.
        rewardedAd = ad
    }

    override fun destroyBannerAd(adView: View) {
        // Views of any other type are ignored and left untouched.
        if (adView is MaxAdView) {
            adView.destroy()
        }
    }

    /**
     * Does nothing until createInterstitialAd has stored an ad.
     */
    override fun loadInterstitialAd(context: Context, reload: Boolean) {
        interstitialAd?.loadAd()
    }

    override fun loadBannerAd(
        context: Context,
        listener: BannerAdListener
    ): View {
        val bannerView = MaxAdView(
            context.getString(R.string.applovin_banner_ad_unit_id),
            context
        )

        bannerView.loadAd()
        bannerView.placement = "home"
        // Auto refresh keeps reloading this banner until destroyBannerAd destroys the view.
        bannerView.startAutoRefresh()

        // Only load success and load failure reach the caller.
        bannerView.setListener(object : MaxAdViewAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                listener.onAdLoaded()
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                listener.onAdLoadFailed(error.toString())
            }

            override fun onAdDisplayed(ad: MaxAd) {}

            override fun onAdHidden(ad: MaxAd) {}

            override fun onAdClicked(ad: MaxAd) {}

            override fun onAdExpanded(ad: MaxAd) {}

            override fun onAdCollapsed(ad: MaxAd) {}

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}
        })

        return bannerView
    }

    /**
     * Clearing the field turns later load and show calls into no-ops until createRewardedAd runs
     * again.
     */
    override fun destroyRewardedAd() {
        rewardedAd?.destroy()
        rewardedAd = null
    }

    override fun setUserId(
        context: MainActivity,
        userId: String
    ) {
        AppLovinSdk.getInstance(context).settings.setUserIdentifier(userId)
    }

    override fun createInterstitialAd(
        context: Context,
        listener: WrappedInterstitialAdListener
    ) {
        val ad = MaxInterstitialAd(
            context.getString(R.string.applovin_interstitial_ad_unit_id),
            context
        )

        // Only load results and display failures are forwarded, and hidden, click and size events
        // are ignored.
        ad.setListener(object : MaxAdViewAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                listener.onAdLoaded()
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                listener.onAdLoadFailed(error.toString())
            }

            override fun onAdDisplayed(ad: MaxAd) {}

            override fun onAdHidden(ad: MaxAd) {}

            override fun onAdClicked(ad: MaxAd) {}

            override fun onAdExpanded(ad: MaxAd) {}

            override fun onAdCollapsed(ad: MaxAd) {}

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                listener.onAdDisplayFailed(error.toString())
            }
        })

        interstitialAd = ad
    }

    override fun showRewardedAd(activity: Activity): Boolean {
        // Copying the field to a local keeps the null check valid for the show call. Returns false
        // when no ad was created or it has not finished loading, so the caller can react.
        val ad = rewardedAd
        if (ad != null && ad.isReady) {
            ad.showAd(activity)
            return true
        }
        return false
    }

    /**
     * Each delivered ad is destroyed through its loader before the loader itself. After this,
     * indexes from earlier createNativeAd calls no longer apply.
     */
    override fun destroyNativeAds() {
        nativeAdLoaders?.forEach { adLoader ->
            nativeAds?.get(adLoader)?.let { adLoader.destroy(it) }
            adLoader.destroy()
        }

        nativeAds = null
        nativeAdLoaders = null
    }

    override fun loadRewardedAd(context: Context) {
        rewardedAd?.loadAd()
    }

    override fun loadNativeAd(index: Int) {
        // The index is the position in creation order, so the second createNativeAd call gives 1.
        // An index past the end throws, and having no loaders at all makes this a no-op.
        nativeAdLoaders?.get(index)?.loadAd()
    }

    override fun showInterstitialAd(activity: Activity) {
        // Unlike showRewardedAd, a missing or unready ad is skipped silently and no result is
        // returned.
        if (interstitialAd?.isReady == true) {
            interstitialAd?.showAd(activity)
        }
    }

    override fun destroyInterstitialAd() {
        interstitialAd?.destroy()
        interstitialAd = null
    }

    override fun createNativeAd(
        activity: Activity,
        size: String?,
        listener: WrappedNativeAdListener
    ) {
        // Any size other than "small", including null, uses the medium ad unit.
        val adId = when (size) {
            "small" -> activity.getString(R.string.applovin_native_ad_unit_id_small)
            "medium" -> activity.getString(R.string.applovin_native_ad_unit_id_medium)
            else -> activity.getString(R.string.applovin_native_ad_unit_id_medium)
        }

        // Both collections are created on the first call after construction or after
        // destroyNativeAds.
        if (nativeAds == null) {
            nativeAds = LinkedHashMap()
        }

        if (nativeAdLoaders == null) {
            nativeAdLoaders = ArrayList()
        }

        val adLoader = MaxNativeAdLoader(adId, activity)
        adLoader.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                super.onNativeAdLoadFailed(adUnitId, error)
                listener.onNativeAdLoadFailed(error.toString())
            }

            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                super.onNativeAdLoaded(nativeAdView, ad)
                // A reload replaces this loader's previous ad. For example, {loader: ad1} becomes
                // {loader: ad2} after ad1 is destroyed, so each loader keeps at most one live ad.
                nativeAds?.get(adLoader)?.let { adLoader.destroy(it) }
                nativeAds?.put(adLoader, ad)

                listener.onNativeAdLoaded(nativeAdView)
            }
        })

        // Appending gives this loader an index equal to the list size before the call, and the
        // null entry marks it as not yet loaded.
        nativeAdLoaders?.add(adLoader)
        nativeAds?.put(adLoader, null)
    }
}
