// Stand-in for the AdMob InMobi adapter's consent holder (com.google.ads.mediation.inmobi.InMobiConsent); InMobi
// serves no ads here, the consent is only kept. Only the members the app calls.
package com.google.ads.mediation.inmobi

import org.json.JSONObject

object InMobiConsent {
    private var consent = JSONObject()

    @JvmStatic
    fun updateGDPRConsent(consent: JSONObject) {
        this.consent = consent
    }
}
