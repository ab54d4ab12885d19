// Stand-in for the Google Mobile Ads SDK's initialization types (com.google.android.gms.ads.initialization),
// see com/google/android/gms/ads/Ads.kt. Only the members the app calls.
package com.google.android.gms.ads.initialization

interface InitializationStatus

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}
