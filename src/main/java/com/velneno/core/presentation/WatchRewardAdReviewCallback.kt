/*
 * A callback taking a nullable Void that starts the rewarded-ads review logging in owner's
 * lifecycle scope, then at once marks the review flow launched.
 */
package com.velneno.core.presentation

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class WatchRewardAdReviewCallback(
    private val activity: MainActivity,
    private val owner: MainActivity
) : (Void?) -> Unit {
    override fun invoke(void: Void?) {
        with(owner) {
            lifecycleScope.launch { logRewardedAdsReviewScreenView() }
            activity.mainViewModel.markInAppReviewFlowLaunched()
        }
    }
}
