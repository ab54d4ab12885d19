/*
 * Starts the AdMob SDK once the consent form closes, but only if gathering succeeded, ads may be
 * requested, and the shared flag shows no earlier start.
 */
package com.velneno.common.presentation.ad

import android.app.Activity
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import kotlin.jvm.internal.Ref

class ConsentDismissListener(
    private val consentInformation: ConsentInformation,
    private val isMobileAdsInitializeCalled: Ref.BooleanRef,
    private val adMobService: AdMobService,
    private val activity: Activity
) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(error: FormError?) {
        // If consent obtaining failed...
        if (error != null) {
            return
        }

        // Consent has been gathered.
        if (consentInformation.canRequestAds() && !isMobileAdsInitializeCalled.element) {
            adMobService.initializeMobileAdsSdk(activity)
        }
    }
}
