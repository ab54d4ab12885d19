package com.velneno.common.presentation.ad

/**
 * Banner load events; a failure arrives as message text.
 */
interface WrappedAdListener {
    fun onAdLoaded()
    fun onAdLoadFailed(error: String)
}
