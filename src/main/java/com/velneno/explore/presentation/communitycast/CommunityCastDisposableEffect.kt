/*
 * Runs as the body of a Compose DisposableEffect on the community cast screen. On its first run it
 * selects the category in the view model and clears the first-launch flag, so later runs leave the
 * selection alone. For non-premium users with a positive ad interval, it may build an interstitial
 * ad with a listener and then start loading it. Every run returns a dispose handler built on the
 * same ad service.
 */
package com.velneno.explore.presentation.communitycast

import androidx.activity.ComponentActivity
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import com.velneno.common.presentation.SharedViewModel
import com.velneno.common.presentation.ad.WrappedAdService
import com.velneno.explore.presentation.explore.ExploreViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

class CommunityCastDisposableEffect(
    private val isFirstLaunch: MutableState<Boolean>,
    private val communityCastViewModel: CommunityCastViewModel,
    private val categoryId: String,
    private val isPremium: MutableState<Boolean>,
    private val adInterval: Int,
    private val exploreViewModel: ExploreViewModel,
    private val sharedViewModel: SharedViewModel,
    private val wrappedAdService: WrappedAdService,
    private val context: ComponentActivity,
    private val scope: CoroutineScope
) : Function1<DisposableEffectScope, DisposableEffectResult>
{
    override fun invoke(
        `$this$DisposableEffect`: DisposableEffectScope
    ): DisposableEffectResult {
        if(isFirstLaunch.value){
            communityCastViewModel.selectCategory(categoryId)
            isFirstLaunch.value = false
        }
        val isPremiumV = isPremium.value
        val interval = adInterval
        if (!isPremiumV) {
            // An interval of zero would make the modulo below throw, and a negative interval turns
            // interstitials off.
            if(interval > 0) {
                // Show an interstitial on the last step of every ad interval
                if (exploreViewModel.adCounter % interval == interval - 1) {
                    // Both the remote config switch and the view model's reward flag must be true.
                    val isInterstitialEnabled =
                        sharedViewModel.remoteConfig.adsConfig.interstitialEnabled && exploreViewModel.rewardInterstitialAd
                    // A mutable double starting at 0.0, handed to the listener so it can be shared
                    // across its callbacks.
                    val revenue = Ref.DoubleRef()
                    // The ad is created with its listener before the load call below starts.
                    wrappedAdService.createInterstitialAd(
                        context,
                        CommunityCastInterstitialListener(
                            revenue,
                            exploreViewModel,
                            scope,
                            wrappedAdService,
                            context,
                            isInterstitialEnabled
                        )
                    )
                    wrappedAdService.loadInterstitialAd(context, isInterstitialEnabled)
                }
            }
        }
        return CommunityCastScreenOnDispose(wrappedAdService)
    }
}
