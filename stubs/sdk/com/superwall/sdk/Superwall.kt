// Stand-in for Superwall (com.superwall.sdk), a paywall service that can't be had here. Registering a placement
// that a campaign ties to a paywall (paywallPlacements below, the dashboard's part) shows a plain paywall screen
// (SuperwallPaywallActivity) whose products are bought through the app's PurchaseController; when it closes, the
// placement's feature runs. Any other placement, or a subscribed user, is skipped and the handler hears why.
// The subscription status is only what the app sets. Only the members the app calls.
package com.superwall.sdk

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.superwall.sdk.config.options.SuperwallOptions
import com.superwall.sdk.delegate.subscription_controller.PurchaseController
import com.superwall.sdk.models.entitlements.SubscriptionStatus
import com.superwall.sdk.paywall.presentation.PaywallPresentationHandler
import com.superwall.sdk.paywall.presentation.internal.state.PaywallSkippedReason
import com.superwall.sdk.paywall.view.SuperwallPaywallActivity

class Superwall internal constructor(
    private val context: Context,
    internal val purchaseController: PurchaseController?,
    internal val options: SuperwallOptions,
) {
    internal var userId: String? = null
    internal val userAttributes = LinkedHashMap<String, Any?>()
    var subscriptionStatus: SubscriptionStatus = SubscriptionStatus.Unknown
        private set

    /** The placements that show a paywall; others are skipped as not found. */
    var paywallPlacements: Set<String> = setOf(
        "post_logged_in_promotion", "premium_upgrade_tap", "nsfw_upgrade_tap", "out_of_messages_banner_tap",
    )

    /** The paywall on screen: its placement and what runs when it closes. */
    internal class Presentation(val placement: String, val feature: (() -> Unit)?)
    internal var presentation: Presentation? = null

    fun setSubscriptionStatus(status: SubscriptionStatus) {
        subscriptionStatus = status
    }

    /** No Superwall link (paywall preview or redemption) is known here, so none is handled. */
    fun handleDeepLink(uri: Uri): Boolean = false

    fun reset() {
        userId = null
        userAttributes.clear()
    }

    internal fun present(placement: String, handler: PaywallPresentationHandler?, feature: (() -> Unit)?) {
        val skipped = when {
            subscriptionStatus is SubscriptionStatus.Active -> PaywallSkippedReason.UserIsSubscribed()
            placement !in paywallPlacements -> PaywallSkippedReason.PlacementNotFound()
            else -> null
        }
        if (skipped != null) {
            handler?.skipHandler?.invoke(skipped)
            return
        }
        try {
            presentation = Presentation(placement, feature)
            context.startActivity(
                Intent(context, SuperwallPaywallActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (e: Exception) {
            presentation = null
            handler?.errorHandler?.invoke(e)
        }
    }

    /** The paywall closed (bought or not): the placement's feature runs. */
    internal fun paywallClosed() {
        val closed = presentation ?: return
        presentation = null
        closed.feature?.invoke()
    }

    companion object {
        private var configured: Superwall? = null

        @JvmStatic
        val instance: Superwall
            get() = configured ?: throw IllegalStateException("Superwall has not been configured.")

        internal fun configure(superwall: Superwall) {
            configured = superwall
        }
    }
}
