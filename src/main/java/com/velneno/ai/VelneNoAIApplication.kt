/*
 * Sets up app-wide services once at process start. It initialises MMKV, configures RevenueCat and
 * Superwall around one shared purchase controller, starts AppsFlyer, and brings up Datadog logs
 * and RUM. It then registers a lifecycle callback that hands each new non-splash activity to the
 * ad SDK. The order matters: RevenueCat's shared instance is only used after it has been
 * configured.
 */
package com.velneno.ai

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.appsflyer.AppsFlyerLib
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.BuildConfig
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.presentation.ad.WrappedAdSdk
import com.velneno.payment.presentation.RCPurchaseController
import com.datadog.android.Datadog
import com.datadog.android.DatadogSite
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.log.Logs
import com.datadog.android.log.LogsConfiguration
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.rum.Rum
import com.datadog.android.rum.RumConfiguration
import com.datadog.android.rum.tracking.MixedViewTrackingStrategy
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.revenuecat.purchases.LogLevel
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.revenuecat.purchases.getCustomerInfoWith
import com.superwall.sdk.utilities.configureSuperwall
import com.tencent.mmkv.MMKV
import dagger.hilt.android.HiltAndroidApp

/**
 * Hilt generates Hilt_VelneNoAIApplication; passing Application::class names that generated
 * class's base type.
 */
@HiltAndroidApp(Application::class)
class VelneNoAIApplication : Hilt_VelneNoAIApplication() {

    override fun onCreate() {
        super.onCreate()
        // MMKV must be initialised before any MMKV instance is opened, so this runs first.
        MMKV.initialize(this)

        //Revenuecat
        val revenuecatController = RCPurchaseController()
        // The log level is set before configure, so configuration is logged at debug level too.
        Purchases.logLevel = LogLevel.DEBUG
        val builder = PurchasesConfiguration.Builder(
            context = this,
            apiKey = "goog_REVENUECAT_API_KEY"
        )
            .showInAppMessagesAutomatically(false)

        // configure must run before sharedInstance is read; reading sharedInstance earlier fails.
        Purchases.configure(builder.build())
        // The controller receives every later customer info change through this listener.
        Purchases.sharedInstance.updatedCustomerInfoListener = revenuecatController

        // Superwall
        val apiKey = getString(R.string.superwall_api_key)
        // Superwall hands purchases to the same controller that receives customer info updates;
        // external data collection and paywall preloading are turned off.
        configureSuperwall(apiKey, SuperwallPurchaseHandler(revenuecatController, 0))
        // A one-off fetch at launch gives the controller the current customer info without waiting
        // for a change. Only the success case is handled here.
        Purchases.sharedInstance.getCustomerInfoWith(
            onSuccess = { customerInfo -> revenuecatController.onReceived(customerInfo) }
        )

        // AppsFlyer
        val appsFlyer = AppsFlyerLib.getInstance()
        // The conversion listener is null, so no attribution callbacks are delivered to this
        // class.
        appsFlyer.init(
            getString(R.string.appsflyer_key),
            null,
            this
        )
        appsFlyer.setDebugLog(false)
        // The invite OneLink template and custom brand domain are used when AppsFlyer builds
        // invite links.
        appsFlyer.setAppInviteOneLink(getString(R.string.appsflyer_onelink_template_id))
        appsFlyer.setOneLinkCustomDomain(getString(R.string.appsflyer_brand_domain))

        // DataDog
        val clientToken = getString(R.string.datadog_client_token)
        val applicationId = getString(R.string.datadog_application_id)
        // Release builds report under the prod environment.
        val environmentName = if (BuildConfig.BUILD_TYPE == "release") "prod" else "release"
        val appVariantName = getString(R.string.app_name)

        // Specify your preferred Datadog Site
        val datadogSite = DatadogSite.US3

        // Client token, environment and variant name identify this app's data; useSite sends it to
        // the US3 region.
        val configuration =
            Configuration.Builder( clientToken, environmentName, appVariantName)
                .useSite(datadogSite)
                .build()

        // Datadog is initialised before Logs and RUM are enabled, because both features need the
        // core SDK to be running.
        // Consent stays pending (kept on the device, not sent) until the ad consent flow grants it.
        Datadog.initialize(this, configuration, TrackingConsent.PENDING)

        // Datadog Logging
        val loggingConfiguration: LogsConfiguration = LogsConfiguration.Builder()
            .build()
        // The default logs configuration is used.
        Logs.enable(loggingConfiguration)

        // RUM
        val rumConfiguration: RumConfiguration =
            RumConfiguration.Builder(applicationId)
                .trackUserInteractions()
                .useViewTrackingStrategy(MixedViewTrackingStrategy(trackExtras = true))
                .build()

        Rum.enable(rumConfiguration)

        // Runs for every activity that is created in the process; SplashActivity is skipped.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
                if (activity !is SplashActivity) {
                    try {
                        // Any exception from handing over the activity is treated as the ad
                        // service not being ready.
                        WrappedAdSdk.getService().setActivity(activity)
                    } catch (e: Exception) {
                        // Ad service not ready yet: initialise it with the remote mediation setting
                        val mediation = Firebase.remoteConfig.getString("mediation")
                        WrappedAdSdk.init2(activity, mediation)
                    }
                }
            }

            // The interface requires every callback, so the remaining ones are empty.
            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityResumed(activity: Activity) {}

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    companion object {
        /**
         * A compile-time constant that can be read as VelneNoAIApplication.defaultCode.
         */
        const val defaultCode = 0
    }
}
