// Stand-in for the AppLovin SDK's entry points (com.applovin.sdk), which can't serve ads here: initializing
// completes at once and the settings are kept. The MAX ad classes (com.applovin.mediation) load and complete at
// once with no picture. Only the members the app calls.
package com.applovin.sdk

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper

class AppLovinSdk private constructor() {
    val settings = AppLovinSdkSettings()

    fun initialize(configuration: AppLovinSdkInitializationConfiguration, listener: SdkInitializationListener) {
        Handler(Looper.getMainLooper()).post { listener.onSdkInitialized(AppLovinSdkConfiguration()) }
    }

    fun interface SdkInitializationListener {
        fun onSdkInitialized(configuration: AppLovinSdkConfiguration)
    }

    companion object {
        private val instance = AppLovinSdk()

        @JvmStatic
        fun getInstance(context: Context): AppLovinSdk = instance
    }
}

class AppLovinSdkConfiguration internal constructor()

class AppLovinSdkSettings internal constructor() {
    val termsAndPrivacyPolicyFlowSettings = TermsAndPrivacyPolicyFlowSettings()
    private var userIdentifier: String? = null

    fun setUserIdentifier(userIdentifier: String?) {
        this.userIdentifier = userIdentifier
    }

    class TermsAndPrivacyPolicyFlowSettings internal constructor() {
        var isEnabled = false
        var privacyPolicyUri: Uri? = null
        var termsOfServiceUri: Uri? = null
    }
}

class AppLovinSdkInitializationConfiguration private constructor() {
    class Builder internal constructor() {
        fun setMediationProvider(provider: String) = this
        fun build() = AppLovinSdkInitializationConfiguration()
    }

    companion object {
        @JvmStatic
        fun builder(sdkKey: String, context: Context) = Builder()
    }
}

object AppLovinMediationProvider {
    const val MAX = "max"
}

object AppLovinPrivacySettings {
    private var hasUserConsent = false

    @JvmStatic
    fun setHasUserConsent(hasUserConsent: Boolean, context: Context) {
        this.hasUserConsent = hasUserConsent
    }
}
