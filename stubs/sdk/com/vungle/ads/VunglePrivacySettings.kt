// Stand-in for the Vungle (Liftoff) SDK's privacy settings (com.vungle.ads.VunglePrivacySettings); Vungle serves no
// ads here, the consent is only kept. Only the members the app calls.
package com.vungle.ads

object VunglePrivacySettings {
    private var gdprConsent: Boolean? = null
    private var gdprMessageVersion: String? = null

    @JvmStatic
    fun setGDPRStatus(optIn: Boolean, messageVersion: String?) {
        gdprConsent = optIn
        gdprMessageVersion = messageVersion
    }
}
