/*
 * Handles a character tap from one of several lists. It logs the tap in a coroutine, may show an
 * interstitial ad to non-premium users, and then navigates to the character detail. The kind value
 * only picks the logger; the ad check and the navigation are the same in every branch.
 */
package com.velneno.explore.presentation.explore

import androidx.activity.ComponentActivity
import com.velneno.common.presentation.SharedViewModel
import com.velneno.common.presentation.ad.WrappedAdSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CharacterClickHandler(
    private val scope: CoroutineScope,
    private val sharedViewModel: SharedViewModel,
    private val viewModel: ExploreViewModel,
    private val context: ComponentActivity,
    private val navigateToCharDetail: (String) -> Unit,
    private val kind: Int
) : (String, String) -> Unit {

    override fun invoke(characterId: String, characterName: String) {

        // kind selects which list the clicked character came from
        when (kind) {
            0 -> {
                scope.launch {
                    CharTapLogger(characterName)()
                }

                // Because of short-circuiting, shouldShowInterAd is only called for users who are
                // not premium.
                if (!sharedViewModel.isPremium.value && viewModel.shouldShowInterAd()) {
                    WrappedAdSdk.getService().showInterstitialAd(context)
                }
                // Navigation is called right after the ad request, without waiting on anything in
                // between.
                navigateToCharDetail(characterId)
            }

            1 -> {
                scope.launch {
                    CardTapLogger(characterName)()
                }

                if (!sharedViewModel.isPremium.value && viewModel.shouldShowInterAd()) {
                    WrappedAdSdk.getService().showInterstitialAd(context)
                }
                navigateToCharDetail(characterId)
            }

            else -> {
                // Here the analytics object itself is the coroutine body, passed as launch's block
                // argument instead of being invoked inside a lambda.
                scope.launch(block = CharTapAnalytics(characterName))

                if (!sharedViewModel.isPremium.value && viewModel.shouldShowInterAd()) {
                    WrappedAdSdk.getService().showInterstitialAd(context)
                }
                navigateToCharDetail(characterId)
            }
        }

    }
}
