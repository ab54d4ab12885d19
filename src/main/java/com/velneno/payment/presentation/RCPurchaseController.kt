package com.velneno.payment.presentation

import android.app.Activity
import com.android.billingclient.api.ProductDetails
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.purchaseWith
import com.superwall.sdk.Superwall
import com.superwall.sdk.delegate.PurchaseResult
import com.superwall.sdk.delegate.RestorationResult
import com.superwall.sdk.delegate.subscription_controller.PurchaseController
import com.superwall.sdk.models.entitlements.SubscriptionStatus
import com.velneno.ai.SuperwallPurchaseHandler
import kotlinx.coroutines.CompletableDeferred

/**
 * Superwall's purchases and restores go through RevenueCat, and every RevenueCat customer info update sets
 * Superwall's subscription status.
 */
class RCPurchaseController : PurchaseController, UpdatedCustomerInfoListener {

    /**
     * Active subscriptions make the status Active with the active entitlements; none make it Inactive.
     */
    override fun onReceived(customerInfo: CustomerInfo) {
        SuperwallPurchaseHandler(this, 1).invoke(customerInfo)
    }

    /**
     * Buys the RevenueCat product with the paywall product's id. A cancelled purchase gives Cancelled, any
     * other error Failed.
     */
    override suspend fun purchase(
        activity: Activity,
        productDetails: ProductDetails,
        basePlanId: String?,
        offerId: String?,
    ): PurchaseResult {
        val products = CompletableDeferred<List<StoreProduct>>()
        Purchases.sharedInstance.getProducts(listOf(productDetails.productId), AwaitProductsCallback(products))
        val product = runCatching { products.await().firstOrNull() }
            .getOrElse { return PurchaseResult.Failed(it.message.orEmpty()) }
            ?: return PurchaseResult.Failed("Product ${productDetails.productId} not found")

        val result = CompletableDeferred<PurchaseResult>()
        Purchases.sharedInstance.purchaseWith(
            PurchaseParams.Builder(activity, product).build(),
            onError = PurchaseResultCallback(result, 0),
            onSuccess = PurchaseResultCallback(result, 1),
        )
        return result.await()
    }

    /**
     * The restored customer info sets the subscription status as an update would.
     */
    override suspend fun restorePurchases(): RestorationResult {
        val customerInfo = CompletableDeferred<CustomerInfo>()
        Purchases.sharedInstance.restorePurchases(AwaitRestorationCallback(customerInfo))
        return runCatching { onReceived(customerInfo.await()) }
            .fold(onSuccess = { RestorationResult.Restored() }, onFailure = { RestorationResult.Failed(it) })
    }

    companion object {
        fun setSubscriptionStatus(status: SubscriptionStatus) {
            Superwall.instance.setSubscriptionStatus(status)
        }
    }
}
