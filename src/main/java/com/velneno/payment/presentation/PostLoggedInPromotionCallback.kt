package com.velneno.payment.presentation

import com.datadog.android.log.Logger
import com.superwall.sdk.paywall.presentation.internal.state.PaywallSkippedReason

/**
 * Logs the outcome of presenting the SuperWall paywall: kind 0 handles a presentation error,
 * any other kind handles a skipped presentation.
 */
class PostLoggedInPromotionCallback(private val activity: PostLoggedInPromotionActivity, private val kind: Int) : (Any) -> Unit {

    /**
     * p0 must match kind: a Throwable for 0, a PaywallSkippedReason otherwise; a mismatch throws
     * ClassCastException.
     */
    override fun invoke(p0: Any) {
        when (kind) {
            0 -> {
                val error = p0 as Throwable
                activity.logger.e("PostLoggedInPromotion - presentSuperWall - onError: $error")
            }
            else -> {
                val reason = p0 as PaywallSkippedReason
                activity.logger.i("PostLoggedInPromotion - presentSuperWall for event post_logged_in_promotion is skipped with reason: $reason")
            }
        }
    }
}
