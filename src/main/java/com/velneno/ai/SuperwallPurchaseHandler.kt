/*
 * Works as a single function object whose behaviour is fixed by mode at construction. The argument
 * is cast without a check to the type that mode expects, so passing the other type throws
 * ClassCastException. The subscription branch writes the status through a call on
 * RCPurchaseController itself, not on the held controller instance.
 */
package com.velneno.ai

import com.solratia.common_compose.presentation.follow.CallbackDispatcher
import com.velneno.payment.presentation.RCPurchaseController
import com.revenuecat.purchases.CustomerInfo
import com.superwall.sdk.models.entitlements.Entitlement
import com.superwall.sdk.models.entitlements.SubscriptionStatus
import com.superwall.sdk.utilities.SuperwallBuilder

/**
 * Shared callback: mode 0 configures a [SuperwallBuilder] with the purchase controller,
 * any other mode maps RevenueCat [CustomerInfo] to a Superwall subscription status.
 */
class SuperwallPurchaseHandler(
    private val purchaseController: RCPurchaseController,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (mode) {
            0 -> {
                val builder = arg as SuperwallBuilder
                builder.setPurchaseController(purchaseController)

                val cb = CallbackDispatcher(15)
                builder.options(cb)
            }
            else -> {
                val customerInfo = arg as CustomerInfo
                // Any active subscription gives Active status, carrying every active entitlement
                // key as a service-level entitlement. If there are active subscriptions but no
                // active entitlements, the set is empty.
                if ((customerInfo.activeSubscriptions.isNotEmpty())) {
                    val entitlements = customerInfo.entitlements.active.entries.map { entry -> Entitlement(entry.key, Entitlement.Type.SERVICE_LEVEL) }.toSet()
                    RCPurchaseController.setSubscriptionStatus(
                        SubscriptionStatus.Active(
                            entitlements
                        )
                    )
                } else {
                    RCPurchaseController.setSubscriptionStatus(
                        SubscriptionStatus.Inactive
                    )
                }
            }
        }
    }
}
