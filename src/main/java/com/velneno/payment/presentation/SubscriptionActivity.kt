/*
 * Shows the RevenueCat paywall as the whole screen of a Hilt-injected activity. The activity
 * closes when the user dismisses the paywall or a restore succeeds. Purchase and restore errors
 * are logged through the injected Datadog logger. A completed purchase only runs the listener's
 * default handling and leaves the screen open.
 */
package com.velneno.payment.presentation

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.datadog.android.log.Logger
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.models.StoreTransaction
import com.revenuecat.purchases.ui.revenuecatui.Paywall
import com.revenuecat.purchases.ui.revenuecatui.PaywallListener
import com.revenuecat.purchases.ui.revenuecatui.PaywallOptions
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(ComponentActivity::class)
class SubscriptionActivity : Hilt_SubscriptionActivity() {

    /**
     * Set by Hilt injection; reading it before injection has run makes lateinit throw.
     */
    @Inject
    lateinit var dataDogLogger: Logger

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val paywallListener : PaywallListener = object : PaywallListener{

                override fun onPurchaseCompleted(
                    customerInfo: CustomerInfo,
                    storeTransaction: StoreTransaction
                ) {
                    super.onPurchaseCompleted(customerInfo, storeTransaction)
                }

                override fun onPurchaseError(error: PurchasesError) {
                    super.onPurchaseError(error)
                    dataDogLogger.e("SubscriptionActivity - Paywall - onPurchaseError: $error")
                }

                override fun onRestoreCompleted(customerInfo: CustomerInfo) {
                    super.onRestoreCompleted(customerInfo)
                    // A successful restore ends the screen, the same way the dismiss request does.
                    finish()
                }

                override fun onRestoreError(error: PurchasesError) {
                    super.onRestoreError(error)
                    dataDogLogger.e("SubscriptionActivity - Paywall - onRestoreError: $error")
                }

            }
            // The dismiss button is shown, and tapping it, or any other dismiss request from the
            // paywall, finishes the activity.
            val paywallOptions = PaywallOptions.Builder(dismissRequest = {
                finish()
            })
                .setShouldDisplayDismissButton(true)
                .setListener(paywallListener)
                .build()
            Paywall(options = paywallOptions)
        }
    }
}
