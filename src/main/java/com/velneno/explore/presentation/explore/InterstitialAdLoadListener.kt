/*
 * Reacts to interstitial ad events. A successful load resets a backoff counter. A failed load logs
 * the error and schedules another load after an exponentially growing delay. A display failure is
 * only logged. The counter is a Ref.DoubleRef supplied by the caller, so its value survives
 * between callbacks. retryInterstitialAd performs the delayed reload on the listener's scope.
 */
package com.velneno.explore.presentation.explore

import androidx.activity.ComponentActivity
import com.velneno.common.presentation.ad.WrappedAdService
import com.velneno.common.presentation.ad.WrappedInterstitialAdListener
import kotlin.jvm.internal.Ref
import kotlin.math.min
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class InterstitialAdLoadListener(
    private val backoffCounter: Ref.DoubleRef,
    private val viewModel: ExploreViewModel,
    private val scope: CoroutineScope,
    private val adService: WrappedAdService,
    private val activity: ComponentActivity,
    private val showAfterLoad: Boolean
) : WrappedInterstitialAdListener {

    override fun onAdLoaded() {
        // Resetting to zero makes the next failure start again at a 2-second wait.
        backoffCounter.element = 0.0
    }

    override fun onAdLoadFailed(errorMessage: String) {
        // Errors containing "No fill." are logged at debug level, and all others at info level.
        if (errorMessage.contains("No fill.")) {
            viewModel.dataDogLogger.d(
                "ExploreScreen - buildInterstitialAd() - onAdLoadFailed(): $errorMessage"
            )
        } else {
            viewModel.dataDogLogger.i(
                "ExploreScreen - buildInterstitialAd() - onAdLoadFailed(): $errorMessage"
            )
        }

        // Exponential backoff: 2^attempts seconds, capped at 2^6
        backoffCounter.element = backoffCounter.element + 1.0
        // Example: after the third failure in a row the counter is 3.0, giving 2^3 = 8 seconds, or
        // 8000 ms. From the sixth failure on, the wait stays at 64000 ms. No attempt limit is
        // checked here, unlike the native ad listener.
        val delayMillis = TimeUnit.SECONDS.toMillis(
            2.0.pow(min(6.0, backoffCounter.element)).toLong()
        )

        // The retry runs in a new coroutine, so this callback returns without waiting for the
        // delay.
        scope.launch {
            retryInterstitialAd(delayMillis, adService, activity, showAfterLoad)
        }
    }

    /**
     * No reload is scheduled on a display failure; it is only logged.
     */
    override fun onAdDisplayFailed(errorMessage: String) {
        if (errorMessage.contains("No fill.")) {
            viewModel.dataDogLogger.d(
                "ExploreScreen - buildInterstitialAd() - onAdDisplayFailed(): $errorMessage"
            )
        } else {
            viewModel.dataDogLogger.i(
                "ExploreScreen - buildInterstitialAd() - onAdDisplayFailed(): $errorMessage"
            )
        }
    }
}

/**
 * Loads the interstitial again after the backoff wait, unless the scope was cancelled meanwhile.
 */
internal suspend fun CoroutineScope.retryInterstitialAd(
    delayMillis: Long,
    adService: WrappedAdService,
    activity: ComponentActivity,
    showAfterLoad: Boolean,
) {
    delay(delayMillis)
    if (isActive) {
        // showAfterLoad is passed through unchanged, so every retry keeps the choice that was made
        // for the first load.
        adService.loadInterstitialAd(activity, showAfterLoad)
    }
}
