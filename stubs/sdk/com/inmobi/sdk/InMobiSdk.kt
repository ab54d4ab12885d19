// Stand-in for the InMobi SDK's consent key (com.inmobi.sdk.InMobiSdk); InMobi serves no ads here. Only the
// members the app calls.
package com.inmobi.sdk

object InMobiSdk {
    const val IM_GDPR_CONSENT_AVAILABLE = "gdpr_consent_available"
}
