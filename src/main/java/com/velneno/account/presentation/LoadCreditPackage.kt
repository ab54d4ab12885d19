/*
 * Requests RevenueCat offerings through the shared Purchases instance. CreditOfferingCallback
 * handles both the error and the success outcome, told apart by its second argument.
 */
package com.velneno.account.presentation

import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getOfferingsWith

internal fun AccountViewModel.loadCreditPackage() {
    Purchases.sharedInstance.getOfferingsWith(
        onError = CreditOfferingCallback(this, 0),
        onSuccess = CreditOfferingCallback(this, 1),
    )
}
