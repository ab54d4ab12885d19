/*
 * Runs when the explore screen's disposable effect enters composition. It reloads special
 * characters if a refresh was requested and prepares an interstitial ad for non-premium users on
 * the right counter value. It also registers an observer that saves the ad counter on stop. The
 * returned result carries the ad service, the lifecycle owner and that observer for the later
 * cleanup step.
 */
package com.velneno.explore.presentation.explore

import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import com.velneno.common.presentation.SharedViewModel
import com.velneno.common.presentation.ad.WrappedAdService
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class ExploreDisposableEffect(
    private val sharedViewModel: SharedViewModel,
    private val viewModel: ExploreViewModel,
    private val adInterval: Int,
    private val wrappedAdService: WrappedAdService,
    private val context: ComponentActivity,
    private val lifecycleOwner: LifecycleOwner,
    private val scope: CoroutineScope
) : (androidx.compose.runtime.DisposableEffectScope) -> ExploreDisposableResult {

    override fun invoke(scope: androidx.compose.runtime.DisposableEffectScope): ExploreDisposableResult {
        if (sharedViewModel.shouldRefreshExplore) {
            viewModel.loadSpecialCharacters()
            // The flag is cleared after the load is started, so later entries skip the reload
            // until the flag is set again.
            sharedViewModel.shouldRefreshExplore = false
        }

        // Premium users never get an interstitial prepared.
        if (!sharedViewModel.isPremium.value) {
            // Prepare an interstitial ad on every adInterval-th visit
            if (adInterval > 0 && viewModel.adCounter % adInterval == adInterval - 1) {
                // Reached when adCounter % adInterval equals adInterval - 1. With adInterval 3,
                // counters 2, 5 and 8 qualify. An interval of zero or less never qualifies, and
                // the > 0 test comes first so the modulo never divides by zero.
                val shouldShowRewardedAd =
                    sharedViewModel.remoteConfig.adSettings.rewardedInterstitialEnabled && viewModel.rewardInterstitialAd

                // Mutable retry count shared with the load listener, starting at 0.0.
                val retryAttempt = Ref.DoubleRef()

                wrappedAdService.createInterstitialAd(
                    context,
                    InterstitialAdLoadListener(
                        retryAttempt,
                        viewModel,
                        this@ExploreDisposableEffect.scope,
                        wrappedAdService,
                        context,
                        shouldShowRewardedAd
                    )

                )

                wrappedAdService.loadInterstitialAd(context, shouldShowRewardedAd)
            }
        }

        // A new observer per entry; ExploreDisposableResult receives the same instance so it can
        // be removed on dispose.
        val exploreStopObserver = ExploreStopObserver(viewModel)

        lifecycleOwner.lifecycle.addObserver(exploreStopObserver)

        return ExploreDisposableResult(wrappedAdService, lifecycleOwner, exploreStopObserver)
    }
}
