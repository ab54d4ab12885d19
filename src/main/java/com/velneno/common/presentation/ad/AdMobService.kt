/*
 * Wraps the Google Mobile Ads SDK behind the WrappedAdService interface: it gathers consent and
 * starts the SDK, and it loads and shows banner, interstitial, rewarded interstitial, rewarded and
 * native ads. Each full-screen format lives in one nullable field that its load callback fills and
 * that dismissal, a show failure or the matching destroy method clears. Listeners are stored by
 * the create methods and read only when an event fires, so a create call must come before the
 * matching load call for its events to arrive. The user id also has to be set before loading,
 * because it is copied into server-side verification options at load time.
 */
package com.velneno.common.presentation.ad

import android.app.Activity
import android.content.Context
import android.view.View
import com.applovin.sdk.AppLovinPrivacySettings
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.core.presentation.BannerAdListener
import com.velneno.core.presentation.MainActivity
import com.datadog.android.Datadog
import com.datadog.android.privacy.TrackingConsent
import com.facebook.FacebookSdk
import com.google.ads.mediation.inmobi.InMobiConsent
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.inmobi.sdk.InMobiSdk
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.vungle.ads.VunglePrivacySettings
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

class AdMobService : WrappedAdService {

    /**
     * Native ads in the order they finished loading; destroyNativeAds destroys them all and drops
     * the list.
     */
    private var nativeAds: ArrayList<NativeAd>? = null
    /**
     * Loaders in the order createNativeAd built them, so the index passed to loadNativeAd is the
     * position of that createNativeAd call since the last destroyNativeAds.
     */
    private var nativeAdLoaders: ArrayList<AdLoader>? = null

    private var rewardedAd: RewardedAd? = null
    private var rewardListener: WrappedRewardAdListener? = null
    private var interstitialListener: WrappedInterstitialAdListener? = null
    private var interstitialAd: InterstitialAd? = null
    private var rewardedInterstitialAd: RewardedInterstitialAd? = null
    /**
     * Set to true inside initializeMobileAdsSdk before the Google SDK is launched, so later
     * initialize2 calls and the consent callback both skip a second start.
     */
    private var mobileAdsInitialized = false
    /**
     * Stays empty until setUserId runs, and ads loaded before then carry an empty id in their
     * verification options.
     */
    private var userId = ""

    override fun initialize2(activity: Activity) {

        // it's used to be executed only once
        if (mobileAdsInitialized) {
            return
        }
        // A mutable boolean that the consent lambda can write; both start paths set it just before
        // starting the SDK.
        val canRequestAds = Ref.BooleanRef()

        val debugSettings = ConsentDebugSettings.Builder(activity)
            .build()
        val params = ConsentRequestParameters.Builder()
                .setConsentDebugSettings(debugSettings)
            .build()
        val consentInfo = UserMessagingPlatform.getConsentInformation(activity)
        // The consent form shows only when the consent platform requires it. Once it closes, the
        // SDK starts from that callback when ads may be requested.
        consentInfo.requestConsentInfoUpdate(activity, params, {
            // Runs once the consent information has been updated; the consent platform decides
            // whether a form is actually shown.
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) {
                // Consent has been gathered.
                if (consentInfo.canRequestAds() && !mobileAdsInitialized) {
                    canRequestAds.element = true
                    initializeMobileAdsSdk(activity)
                }
            }

        }, {

        })

        // Check if you can initialize the Google Mobile Ads SDK in parallel
        // while checking for new consent information. Consent obtained in
        // the previous session can be used to request ads.
        if (consentInfo.canRequestAds()) {
            canRequestAds.element = true
            initializeMobileAdsSdk(activity)
        }
    }

    /**
     * Only stores the listener; loading happens in loadRewardedAd, and its callbacks read this
     * field when they fire.
     */
    override fun createRewardedAd(context: Context, listener: WrappedRewardAdListener) {
        rewardListener = listener
    }

    override fun destroyBannerAd(adView: View) {
        // A view that is not an AdView is ignored.
        val v = adView as? AdView
        v?.destroy()
    }

    /**
     * The flag picks which slot is filled, rewardedInterstitialAd or interstitialAd, and both
     * paths report to the same interstitialListener.
     */
    override fun loadInterstitialAd(context: Context, rewardedInterstitial: Boolean) {
        if (rewardedInterstitial) {
            RewardedInterstitialAd.load(
                context, context.getString(R.string.admob_reward_inter_ad_unit_id), AdRequest.Builder().build(),
                object : RewardedInterstitialAdLoadCallback() {

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        interstitialListener?.onAdLoadFailed(adError.toString())
                        rewardedInterstitialAd = null
                    }

                    override fun onAdLoaded(ad: RewardedInterstitialAd) {
                        interstitialListener?.onAdLoaded()
                        // Dismissal and show failure empty the slot, so each loaded ad is shown at
                        // most once and a new load is needed afterwards.
                        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                rewardedInterstitialAd = null
                            }

                            override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                                interstitialListener?.onAdDisplayFailed(p0.toString())

                                rewardedInterstitialAd = null
                            }
                        }

                        val options = ServerSideVerificationOptions.Builder()
                            .setUserId(userId)
                            .build()
                        ad.setServerSideVerificationOptions(options)

                        // Stored only after its callbacks and options are attached, so
                        // showInterstitialAd never gets an unconfigured ad.
                        rewardedInterstitialAd = ad
                    }
                })
        } else {
            InterstitialAd.load(
                context,
                context.getString(R.string.admob_interstitial_ad_unit_id),
                AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        interstitialListener?.onAdLoadFailed(adError.toString())
                        interstitialAd = null
                    }

                    override fun onAdLoaded(ad: InterstitialAd) {
                        interstitialListener?.onAdLoaded()
                        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                interstitialAd = null
                            }

                            override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                                interstitialListener?.onAdDisplayFailed(p0.toString())

                                interstitialAd = null
                            }
                        }


                        interstitialAd = ad
                    }
                })
        }
    }

    /**
     * The view is returned at once, before loading ends; the listener later hears success or
     * failure.
     */
    override fun loadBannerAd(context: Context, listener: BannerAdListener): View {
        val displayMetrics = context.resources.displayMetrics
        val adView = AdView(context)
        adView.adUnitId = context.getString(R.string.admob_banner_ad_unit_id)
        // Width and height are turned from pixels into dp by dividing by density and rounding; for
        // example, a width of 1080 px at density 2.75 gives 392.7, which rounds to 393 dp, and a
        // 137.5 px banner height gives 50 dp.
        val adSize = AdSize.getInlineAdaptiveBannerAdSize((displayMetrics.widthPixels.div(displayMetrics.density)).roundToInt(),(context.resources.getDimension(R.dimen.height_ads_banner).div(displayMetrics.density)).roundToInt())
        adView.setAdSize(adSize)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)

        // The listener is attached after loadAd is called; load results are reported through
        // whatever listener the view holds when they arrive.
        adView.adListener = object : AdListener() {

            override fun onAdFailedToLoad(p0: LoadAdError) {
                listener.onAdLoadFailed(p0.toString())
            }

            override fun onAdLoaded() {
                listener.onAdLoaded()
            }
        }
        return adView

    }

    /**
     * Also drops the listener, so a later load reports nothing until createRewardedAd registers
     * one again.
     */
    override fun destroyRewardedAd() {
        rewardedAd = null
        rewardListener = null
    }

    /**
     * Only stores the id; ads that are already loaded keep the id they were loaded with.
     */
    override fun setUserId(context: MainActivity, userIdIn: String) {
        userId = userIdIn
    }

    /**
     * Stores the listener that both interstitial load paths and their show failures report to.
     */
    override fun createInterstitialAd(context: Context, listener: WrappedInterstitialAdListener) {
        interstitialListener = listener
    }

    /**
     * Returns true only when a loaded ad exists and show was called. The listener hears of the
     * reward without its amount.
     */
    override fun showRewardedAd(activity: Activity): Boolean {
        // The early return from inside let is what yields true; without a loaded ad the method
        // falls through to false.
        rewardedAd?.let {
            it.show(activity) { p0 ->
                rewardListener?.onUserRewarded()
            }
            return true
        }
        return false
    }

    override fun destroyNativeAds() {
        nativeAds?.let {
            // Each ad is destroyed before the list is released; the loaders need no teardown here
            // and are just dropped.
            for (i in it.indices) {
                it[i].destroy()
            }
        }
        nativeAds = null
        nativeAdLoaders = null
    }

    /**
     * Each call starts a new request, and a successful result replaces whatever sits in
     * rewardedAd.
     */
    override fun loadRewardedAd(context: Context) {
        RewardedAd.load(context, context.getString(R.string.admob_reward_ad_unit_id),
            AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    rewardListener?.onAdLoadFailed(adError.toString())
                    rewardedAd = null
                }

                override fun onAdLoaded(ad: RewardedAd) {
                    rewardListener?.onAdLoaded()
                    ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            // Only this format tells its listener about dismissal; the
                            // interstitial callbacks just clear the slot.
                            rewardListener?.onAdHidden()

                            rewardedAd = null
                        }

                        override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                            rewardListener?.onAdDisplayFailed(p0.toString())

                            rewardedAd = null
                        }
                    }

                    val options = ServerSideVerificationOptions.Builder()
                        .setUserId(userId)
                        .build()
                    ad.setServerSideVerificationOptions(options)

                    rewardedAd = ad
                }

            })
    }

    override fun loadNativeAd(index: Int) {
        // With null lists the safe calls do nothing; an index outside the loader list throws from
        // get and is caught below.
        try {
            nativeAdLoaders?.get(index)?.loadAd(
                AdRequest.Builder().build()
            )
        } catch (e: Exception) {
            // a missing loader for this index is ignored
        }
    }

    /**
     * A plain interstitial is preferred; the rewarded interstitial is shown only when that slot is
     * empty, with an empty reward callback, and with neither loaded nothing happens.
     */
    override fun showInterstitialAd(activity: Activity) {
        interstitialAd?.let {
            interstitialAd?.show(activity)
        } ?: run {
            rewardedInterstitialAd?.show(activity) {

            }
        }

    }

    /**
     * Clears both interstitial slots and the shared listener, so after this the results of loads
     * still in flight reach no listener.
     */
    override fun destroyInterstitialAd() {
        interstitialAd = null
        rewardedInterstitialAd = null
        interstitialListener = null
    }

    override fun createNativeAd(
        MainActivity: Activity,
        templateId: String?,
        listener: WrappedNativeAdListener
    ) {
        // The lists are created lazily on the first call and after each destroyNativeAds.
        if (nativeAds == null) {
            nativeAds = ArrayList()
        }
        if (nativeAdLoaders == null) {
            nativeAdLoaders = ArrayList()
        }
        // Only builds and stores the loader; no request is sent until loadNativeAd is called with
        // its index.
        nativeAdLoaders?.let {
            val adLoader = AdLoader.Builder(
                MainActivity,
                MainActivity.getString(R.string.admob_native_ad_unit_id)
            )
                .forNativeAd { nativeAd1 ->
                    nativeAds?.add(nativeAd1)
                    // Each loaded ad is kept for later destruction and handed to the listener
                    // inside a new NativeAdView.
                    listener.onNativeAdLoaded(NativeAdView(MainActivity).apply { setNativeAd(nativeAd1) })
                }
                .withAdListener(object : AdListener() {
                    // Failures go straight to this call's listener; nothing is added to nativeAds.
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        listener.onNativeAdLoadFailed(adError.toString())
                    }
                })

                .withNativeAdOptions(
                    NativeAdOptions.Builder().build()
                )
                .build()
            it.add(adLoader)
        }

    }

    /**
     * Sets consent and tracking flags in the partner and logging SDKs first, then starts the
     * Google SDK, so those flags are in place when mediation begins.
     */
    internal fun initializeMobileAdsSdk(activity: Activity) {
        val facebookTrackingConsent = TrackingConsent.GRANTED
        val datadogCore = Datadog.getInstance(null)
        datadogCore.setTrackingConsent(facebookTrackingConsent)
        FacebookSdk.setAutoInitEnabled(true)
        FacebookSdk.fullyInitialize()
        FacebookSdk.setAdvertiserIDCollectionEnabled(true)
        FacebookSdk.setAutoLogAppEventsEnabled(true)


        //AppLovin consent
        AppLovinPrivacySettings.setHasUserConsent(true, activity)

        //Inmobi consent
        val consentObject = JSONObject()
        // A JSONException is only logged; updateGDPRConsent still receives whatever keys were put
        // before the failure.
        try {
            consentObject.put(
                InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, true
            )

            consentObject.put("gdpr", "1")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        InMobiConsent.updateGDPRConsent(consentObject)


        //Vungle consent
        VunglePrivacySettings.setGDPRStatus(true, "v1.0.0")


        //Mintegral consent
        MBridgeSDKFactory.getMBridgeSDK()
            .setConsentStatus(activity, 1)

        // Set before the launch below, so a repeated initialize2 returns early even while
        // initialization is still running on the IO dispatcher.
        mobileAdsInitialized = true
        // Initialize the Google Mobile Ads SDK.
        CoroutineScope(Dispatchers.IO).launch {
            // The coroutine scope is passed to the init listener; the scope is created here and
            // not kept by this class.
            MobileAds.initialize(
                activity,
                AdSdkInitListener(this)
            )

        }
    }
}
