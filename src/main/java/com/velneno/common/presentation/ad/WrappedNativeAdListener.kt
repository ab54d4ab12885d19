/*
 * Callbacks for native ads, where a loaded ad arrives as a layout that may be null.
 */
package com.velneno.common.presentation.ad

import android.widget.FrameLayout

interface WrappedNativeAdListener {
    fun onNativeAdLoaded(frameLayout: FrameLayout?)

    fun onNativeAdLoadFailed(message: String)
}
