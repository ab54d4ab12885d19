/*
 * Handles load results for one native ad slot in lists shared with the loader. The slot index is
 * fixed at construction from the current list size, so the caller must append to both nativeAds
 * and retryCounts before creating the listener. A loaded view is stored in that slot and its retry
 * count is reset. On a failure the error is logged, and while the count is below the view model's
 * limit, the same slot is reloaded after an exponential delay through retryNativeAd.
 */
package com.velneno.explore.presentation.explore

import android.widget.FrameLayout
import com.velneno.common.presentation.ad.WrappedAdService
import com.velneno.common.presentation.ad.WrappedNativeAdListener
import kotlin.math.min
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class NativeAdLoadListener(
    private val nativeAds: MutableList<FrameLayout?>,
    private val retryCounts: MutableList<Double>,
    private val viewModel: ExploreViewModel,
    private val scope: CoroutineScope,
    private val adService: WrappedAdService,
) : WrappedNativeAdListener {
    // Slot reserved by the caller just before this listener was created
    val adIndex = nativeAds.size - 1

    override fun onNativeAdLoaded(adView: FrameLayout?) {
        // Both lists are indexed by adIndex, so they must stay the same length.
        nativeAds[adIndex] = adView
        retryCounts[adIndex] = 0.0
    }

    override fun onNativeAdLoadFailed(errorMessage: String) {
        if (errorMessage.contains("No fill.")) {
            viewModel.dataDogLogger.d(
                "ExploreScreen - initNativeAdLoader - onNativeAdLoadFailed(): $errorMessage"
            )
        } else {
            viewModel.dataDogLogger.i(
                "ExploreScreen - initNativeAdLoader - onNativeAdLoadFailed(): $errorMessage"
            )
        }

        // Example: with a limit of 3, failures at counts 0, 1 and 2 retry after 2, 4 and 8
        // seconds, and the fourth failure sees count 3 and stops.
        if (retryCounts[adIndex] < viewModel.maxRetryAttemptNativeAd) {
            // Exponential backoff: 2^attempts seconds, capped at 2^6
            retryCounts[adIndex] = retryCounts[adIndex] + 1.0
            val delayMillis = TimeUnit.SECONDS.toMillis(
                2.0.pow(min(6.0, retryCounts[adIndex])).toLong()
            )

            scope.launch {
                // The listener itself is passed, so the retry reloads exactly this listener's
                // slot.
                retryNativeAd(delayMillis, adService, this@NativeAdLoadListener)
            }
        }
    }
}
