/*
 * Bridges RevenueCat's product lookup to a coroutine: the callback completes the given deferred,
 * which the caller awaits.
 */
package com.velneno.payment.presentation

import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.GetStoreProductsCallback
import com.revenuecat.purchases.models.StoreProduct
import kotlinx.coroutines.CompletableDeferred

class AwaitProductsCallback(
    private val deferred: CompletableDeferred<List<StoreProduct>>,
) : GetStoreProductsCallback {
    override fun onError(error: PurchasesError) {
        // Only the error's message survives; the PurchasesError itself is dropped.
        deferred.completeExceptionally(Throwable(error.message))
    }

    override fun onReceived(storeProducts: List<StoreProduct>) {
        deferred.complete(storeProducts)
    }
}
