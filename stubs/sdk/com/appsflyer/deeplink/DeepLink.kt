// Stand-in for the AppsFlyer SDK's deep-link result types (see com/appsflyer/AppsFlyerLib.kt): called members only.
package com.appsflyer.deeplink

import org.json.JSONObject

fun interface DeepLinkListener {
    fun onDeepLinking(deepLinkResult: DeepLinkResult)
}

class DeepLinkResult(val deepLink: DeepLink, val status: Status, val error: String?) {
    enum class Status { FOUND, NOT_FOUND }
}

/** [clickEvent] holds the click's parameters; the two getters read the ones the SDK names. */
class DeepLink(val clickEvent: JSONObject) {
    val deepLinkValue: String? get() = clickEvent.optString("deep_link_value").ifEmpty { null }
    val afSub1: String? get() = clickEvent.optString("af_sub1").ifEmpty { null }
}
