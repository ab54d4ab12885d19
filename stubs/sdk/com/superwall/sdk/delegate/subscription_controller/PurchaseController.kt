// Stand-in for Superwall's purchase controller (com.superwall.sdk.delegate.subscription_controller), see
// com/superwall/sdk/Superwall.kt: the app implements it, and the paywall stand-in buys and restores through it.
package com.superwall.sdk.delegate.subscription_controller

import android.app.Activity
import com.android.billingclient.api.ProductDetails
import com.superwall.sdk.delegate.PurchaseResult
import com.superwall.sdk.delegate.RestorationResult

interface PurchaseController {
    suspend fun purchase(activity: Activity, productDetails: ProductDetails, basePlanId: String?, offerId: String?): PurchaseResult

    suspend fun restorePurchases(): RestorationResult
}
