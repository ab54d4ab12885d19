// Stand-in for the Mintegral SDK's entry point (com.mbridge.msdk.out.MBridgeSDKFactory); Mintegral serves no ads
// here, the consent is only kept. Only the members the app calls.
package com.mbridge.msdk.out

import android.content.Context

object MBridgeSDKFactory {
    private val sdk = MBridgeSDK()

    @JvmStatic
    fun getMBridgeSDK(): MBridgeSDK = sdk
}

class MBridgeSDK internal constructor() {
    private var consentStatus = 0

    fun setConsentStatus(context: Context, status: Int) {
        consentStatus = status
    }
}
