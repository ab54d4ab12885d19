/*
 * Callbacks for interstitial load and display, with failures given as message text.
 */
package com.velneno.common.presentation.ad

interface WrappedInterstitialAdListener {
    fun onAdLoaded()
    fun onAdLoadFailed(message: String)
    fun onAdDisplayFailed(message: String)
}
