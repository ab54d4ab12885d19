/*
 * On each purchase payload it refreshes the current user through fetchUserMe. When
 * review-after-payment is enabled and no review cooldown is active, it also requests a review flow
 * whose completion goes to SubscriptionReviewListener.
 */
package com.velneno.core.presentation

import com.velneno.common.data.remote.centrifugo.PurchaseSubscriptionPayload
import kotlinx.coroutines.flow.FlowCollector

internal class MainActivityOnCreateSafeCollectFlow5Collector(
    private val activity: MainActivity,
) : FlowCollector<PurchaseSubscriptionPayload> {
    override suspend fun emit(value: PurchaseSubscriptionPayload) {
        activity.accountViewModel.fetchUserMe()
        if (activity.mainViewModel.inAppReviewSettings.showAfterSubscriptionPaid && !activity.mainViewModel.isInAppReviewCooldownActive()) {
            MainActivity.getReviewManager(activity).requestReviewFlow().addOnCompleteListener(SubscriptionReviewListener(activity, activity))
        }
    }
}
