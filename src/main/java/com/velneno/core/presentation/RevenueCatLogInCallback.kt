package com.velneno.core.presentation

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.LogInCallback

/**
 * Result of the RevenueCat login of the stored user in MainActivity.onCreate; a failure is logged.
 */
internal fun setRevenueCatUserAttributesCallback(activity: MainActivity) = object : LogInCallback {
    override fun onReceived(customerInfo: CustomerInfo, created: Boolean) {}

    override fun onError(error: PurchasesError) {
        activity.mainViewModel.dataDogLogger.e("MainActivity - Purchases.logIn(): $error")
    }
}
