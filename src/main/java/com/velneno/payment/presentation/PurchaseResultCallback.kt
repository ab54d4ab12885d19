/*
 * Turns the billing library's two purchase callbacks into one PurchaseResult on a shared
 * CompletableDeferred, so a coroutine awaiting it resumes once. The kind fixed at construction
 * picks how the two arguments are cast, and a wrong argument type throws ClassCastException.
 */
package com.velneno.payment.presentation

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.models.StoreTransaction
import com.superwall.sdk.delegate.PurchaseResult
import kotlinx.coroutines.CompletableDeferred

/**
 * Completes the pending purchase: kind 0 handles a purchase error, any other kind a completed purchase.
 */
class PurchaseResultCallback(private val deferred: CompletableDeferred<PurchaseResult>, private val kind: Int) : (Any, Any) -> Unit {

  override fun invoke(p0: Any, p1: Any) {
    when (kind) {
      0 -> {
        val error= p0 as PurchasesError
        val userCancelled= p1 as Boolean
        // A user cancel gives Cancelled, not Failed. Because complete only succeeds once, any
        // later call on the same deferred is ignored.
        deferred.complete(
          if (userCancelled) PurchaseResult.Cancelled()
          else PurchaseResult.Failed(error.message)
        )
      }
      else -> {
        val storeTransaction= p0 as StoreTransaction
        val customerInfo= p1 as CustomerInfo
        deferred.complete(
          PurchaseResult.Purchased()
        )
      }
    }
  }
}
