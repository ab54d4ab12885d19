// Stand-in for Google's User Messaging Platform (consent, com.google.android.ump): consent is already obtained
// (or not required), so no form is shown and ads may be requested. Only the members the app calls.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

object UserMessagingPlatform {
    private val consentInformation = ConsentInformation()

    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = consentInformation

    /** No form is required, so the listener hears at once that it was dismissed without error. */
    @JvmStatic
    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        listener.onConsentFormDismissed(null)
    }
}

class ConsentInformation internal constructor() {
    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener,
    ) {
        Handler(Looper.getMainLooper()).post { onSuccess.onConsentInfoUpdateSuccess() }
    }

    fun canRequestAds(): Boolean = true

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(error: FormError)
    }
}

class ConsentForm private constructor() {
    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(error: FormError?)
    }
}

class FormError(val errorCode: Int, val message: String)

class ConsentDebugSettings private constructor() {
    class Builder(context: Context) {
        fun build() = ConsentDebugSettings()
    }
}

class ConsentRequestParameters private constructor() {
    class Builder {
        fun setConsentDebugSettings(settings: ConsentDebugSettings) = this
        fun build() = ConsentRequestParameters()
    }
}
