// Stand-in for AppsFlyer's optional licence-check add-on (com.appsflyer.lvl.AppsFlyerLVL), which is not served and
// which the real AppsFlyer SDK (af-android-sdk) calls when it is present; under Robolectric the SDK can't even load
// without it. A licence server can't be reached here, so the check always fails.
package com.appsflyer.lvl

import android.content.Context

object AppsFlyerLVL {
    interface resultListener {
        fun onLvlResult(signedData: String?, signature: String?)
        fun onLvlFailure(error: Exception)
    }

    @JvmStatic
    fun checkLicense(nonce: Long, context: Context, listener: resultListener) {
        listener.onLvlFailure(IllegalStateException("No licence server is reachable"))
    }
}
