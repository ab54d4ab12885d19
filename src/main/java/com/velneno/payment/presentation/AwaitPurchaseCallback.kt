/*
 * Turns RevenueCat's purchase callback into a completed deferred so a coroutine can await it:
 * success yields a PurchaseCompletion marker, failure a PurchasesException.
 */
package com.velneno.payment.presentation

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.models.StoreTransaction
import kotlinx.coroutines.CompletableDeferred

class AwaitPurchaseCallback(
    private val deferred: CompletableDeferred<PurchaseCompletion>,
) : PurchaseCallback {
    override fun onCompleted(storeTransaction: StoreTransaction, customerInfo: CustomerInfo) {
        // The transaction and customer info are discarded; awaiters learn only that the purchase
        // finished.
        deferred.complete(
            object : PurchaseCompletion {},
        )
    }

    override fun onError(error: PurchasesError, userCancelled: Boolean) {
        deferred.completeExceptionally(PurchasesException(error))
    }
}
