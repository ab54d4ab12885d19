package com.velneno.core.presentation

import android.view.View
import android.widget.FrameLayout
import com.velneno.common.presentation.ad.WrappedAdListener

/**
 * Custom implementation of the [WrappedAdListener] to handle ad loading and failure events.
 * It updates the UI based on ad loading status, handling success and failure cases.
 *
 * @param activity The context of the activity where the ad is loaded.
 * @param bannerContainer The layout container where the banner ad will be displayed.
 */
class BannerAdListener(
    private val activity: MainActivity,
    private val bannerContainer: FrameLayout
) : WrappedAdListener {

    /**
     * Called when the ad is successfully loaded. It marks the banner as loaded and shows the
     * ad container unless ads are hidden.
     */
    override fun onAdLoaded() {
        // permissionRequestState becomes true on every load, even when ads are hidden.
        with(activity) {
            permissionRequestState.value = true
            // While ads are hidden, the container's visibility is left as it was.
            if (!sharedViewModel.adsHidden.value) {
                bannerContainer.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Called when the ad loading fails. It hides the ad container and logs the failure.
     * @param error The error message for the failed ad load.
     */
    override fun onAdLoadFailed(error: String) {
        with(activity) {
            // "No fill." is matched by substring and goes to tag.d. Every other error goes to
            // tag.a.
            if (error.contains("No fill.")) {
                mainViewModel.dataDogLogger.d("MainActivity - setupBannerAd() - onAdLoadFailed(): $error")
            }
            else mainViewModel.dataDogLogger.e("MainActivity - setupBannerAd() - onAdLoadFailed(): $error")
            permissionRequestState.value = false
            // GONE rather than INVISIBLE, so the empty container takes no layout space.
            bannerContainer.visibility = View.GONE
        }
    }
}
