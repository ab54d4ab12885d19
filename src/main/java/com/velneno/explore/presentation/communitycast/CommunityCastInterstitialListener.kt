/*
 * Handles interstitial ad callbacks: it logs load and display failures, and after a failed load it
 * schedules another load with an exponential back-off. The retry counter is a Ref.DoubleRef passed
 * in by the caller, so an increment here and the reset to zero on a successful load both change
 * the caller's object.
 */
package com.velneno.explore.presentation.communitycast

import androidx.activity.ComponentActivity
import com.velneno.common.presentation.ad.WrappedAdService
import com.velneno.common.presentation.ad.WrappedInterstitialAdListener
import com.velneno.explore.presentation.explore.ExploreViewModel
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlin.math.min
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class CommunityCastInterstitialListener(
    private val retryCount: Ref.DoubleRef,
    private val viewModel: ExploreViewModel,
    private val scope: CoroutineScope,
    private val adService: WrappedAdService,
    private val activity: ComponentActivity,
    private val reloadAd: Boolean,
): WrappedInterstitialAdListener {
    override fun onAdLoadFailed(error: String) {
        // "No fill." is logged as routine at debug level; any other error goes to the info level.
        if (error.contains("No fill.")) {
            viewModel.dataDogLogger.d("CommunityCastScreen - buildInterstitialAd() - onAdLoadFailed(): $error")
        } else {
            viewModel.dataDogLogger.i("CommunityCastScreen - buildInterstitialAd() - onAdLoadFailed(): $error")
        }

        // The delay is 2^min(6, count) seconds: the first failure waits 2 s, the second 4 s, and
        // the sixth and later wait 64 s. No retry limit is applied.
        retryCount.element++
        val backOffDelayMillis = TimeUnit.SECONDS.toMillis(
            2.0.pow(min(6.0, retryCount.element)).toLong()
        )

        scope.launch {
            delay(backOffDelayMillis)
            // The reload is only issued while the launching scope is still active.
            if (isActive) {
                adService.loadInterstitialAd(activity, reloadAd)
            }
        }
    }

    override fun onAdLoaded() {
        retryCount.element = 0.0
    }

    override fun onAdDisplayFailed(error: String) {
        if (error.contains("No fill.")) {
            viewModel.dataDogLogger.d("CommunityCastScreen - buildInterstitialAd() - onAdDisplayFailed(): $error")
        } else {
            viewModel.dataDogLogger.i("CommunityCastScreen - buildInterstitialAd() - onAdDisplayFailed(): $error")
        }
    }
}
