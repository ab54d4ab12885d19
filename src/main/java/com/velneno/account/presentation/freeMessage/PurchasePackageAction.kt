/*
 * Wraps the purchase of one package in a suspend block for scope.launch. No work is done here on
 * success or failure, so any result handling happens inside purchaseOfferingPackage.
 */
package com.velneno.account.presentation.freeMessage

import androidx.activity.ComponentActivity
import com.revenuecat.purchases.Package
import kotlinx.coroutines.CoroutineScope

internal fun PurchasePackageAction(
    activity: ComponentActivity,
    purchasePackage: Package,
): suspend CoroutineScope.() -> Unit {
    val action: suspend CoroutineScope.() -> Unit = {
        purchaseOfferingPackage(
            activity = activity,
            offeringPackage = purchasePackage,
            onSuccess = {},
            onFailure = {},
        )
    }
    return action
}
