// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk). The served SDK resolves a link that a running app is
// opened with in hidden code that it loads as Android dex at run time, so that path can't run under Robolectric.
// Plain stand-in, called members only: no attribution is sent; a link that an activity hands to performOnDeepLinking
// reaches the subscribed listener as a direct deep link, and invite links are built on the device (share/).
package com.appsflyer

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import org.json.JSONObject

interface AppsFlyerConversionListener

class AppsFlyerLib private constructor() {
    private var deepLinkListener: DeepLinkListener? = null
    internal var oneLinkId: String = ""
    internal var oneLinkDomain: String? = null

    fun init(devKey: String, conversionDataListener: AppsFlyerConversionListener?, context: Context): AppsFlyerLib = this

    fun setDebugLog(shouldEnable: Boolean) {}

    fun setAppInviteOneLink(oneLinkId: String) {
        this.oneLinkId = oneLinkId
    }

    fun setOneLinkCustomDomain(vararg domains: String) {
        oneLinkDomain = domains.firstOrNull()
    }

    fun setCustomerUserId(id: String) {}

    fun subscribeForDeepLink(listener: DeepLinkListener) {
        deepLinkListener = listener
    }

    fun start(context: Context) {}

    /** Hands the intent's link to the listener once: the intent is marked consumed, so a recreated activity doesn't
     *  open it again. The answer comes later on the main thread, so a listener subscribed right after this call gets it. */
    fun performOnDeepLinking(intent: Intent, context: Context) {
        val link = intent.data ?: return
        if (intent.getBooleanExtra(CONSUMED, false)) return
        intent.putExtra(CONSUMED, true)
        Handler(Looper.getMainLooper()).post {
            deepLinkListener?.onDeepLinking(DeepLinkResult(DeepLink(clickEvent(link)), DeepLinkResult.Status.FOUND, null))
        }
    }

    /** A direct link's click: the link itself, its scheme and each query parameter. */
    private fun clickEvent(link: Uri) = JSONObject().apply {
        put("link", link.toString())
        put("scheme", link.scheme)
        link.queryParameterNames.forEach { put(it, link.getQueryParameter(it)) }
    }

    companion object {
        private const val CONSUMED = "af_consumed"
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = instance
    }
}
