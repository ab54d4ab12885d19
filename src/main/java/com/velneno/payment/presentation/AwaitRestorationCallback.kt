/*
 * Lets a coroutine await RevenueCat's customer info callback: the received CustomerInfo completes
 * the deferred, and an error fails it.
 */
package com.velneno.payment.presentation

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import kotlinx.coroutines.CompletableDeferred

class AwaitRestorationCallback(
    private val deferred: CompletableDeferred<CustomerInfo>,
) : ReceiveCustomerInfoCallback {
    override fun onError(error: PurchasesError) {
        // The whole error's string form becomes the message.
        deferred.completeExceptionally(Throwable(error.toString()))
    }

    override fun onReceived(customerInfo: CustomerInfo) {
        deferred.complete(customerInfo)
    }
}
