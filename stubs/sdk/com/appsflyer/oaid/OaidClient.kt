// Stand-in for AppsFlyer's optional OAID add-on (com.appsflyer.oaid), which the real AppsFlyer SDK calls and which
// is not served; under Robolectric the SDK can't load without it. No OAID provider is on this device, so there is
// no id. Only the members the AppsFlyer SDK calls.
package com.appsflyer.oaid

import android.content.Context

class OaidClient(context: Context) {
    fun setLogging(enabled: Boolean) {}

    fun fetch(): Info? = null

    class Info(val id: String, val lat: Boolean?)
}
