// Stand-in for RevenueCat's paywall UI (com.revenuecat.purchases.ui.revenuecatui), see
// com/revenuecat/purchases/Purchases.kt: a plain screen that lists the subscription packages with their prices,
// buys through the billing stand-in (which answers unpaid), restores, and closes. Only the members the app calls.
package com.revenuecat.purchases.ui.revenuecatui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.awaitOfferings
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.models.ProductType
import com.revenuecat.purchases.models.StoreTransaction
import com.revenuecat.purchases.purchaseWith

interface PaywallListener {
    fun onPurchaseCompleted(customerInfo: CustomerInfo, storeTransaction: StoreTransaction) {}
    fun onPurchaseError(error: PurchasesError) {}
    fun onRestoreCompleted(customerInfo: CustomerInfo) {}
    fun onRestoreError(error: PurchasesError) {}
}

class PaywallOptions private constructor(
    val dismissRequest: () -> Unit,
    val shouldDisplayDismissButton: Boolean,
    val listener: PaywallListener?,
) {
    class Builder(private val dismissRequest: () -> Unit) {
        private var shouldDisplayDismissButton = false
        private var listener: PaywallListener? = null

        fun setShouldDisplayDismissButton(show: Boolean) = apply { shouldDisplayDismissButton = show }
        fun setListener(listener: PaywallListener?) = apply { this.listener = listener }
        fun build() = PaywallOptions(dismissRequest, shouldDisplayDismissButton, listener)
    }
}

/** Shows the offering that sells subscriptions (else the current one). */
@Composable
fun Paywall(options: PaywallOptions) {
    val activity = LocalContext.current.findActivity()
    var offering by remember { mutableStateOf<Offering?>(null) }
    var status by remember { mutableStateOf("") }
    LaunchedEffect(Unit) {
        val offerings = runCatching { Purchases.sharedInstance.awaitOfferings() }.getOrNull()
        // The real paywall shows the current offering unless one is set; here the first offering
        // holding a subscription package wins, which with this catalog is premium rather than the
        // current credits one, and a failed load leaves no purchase buttons.
        offering = offerings?.all?.values?.firstOrNull { o -> o.availablePackages.any { it.product.type == ProductType.SUBS } }
            ?: offerings?.current
    }
    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        Column(modifier = Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text("Go Premium", style = MaterialTheme.typography.headlineMedium)
            offering?.availablePackages?.forEach { pack ->
                Button(modifier = Modifier.fillMaxWidth(), onClick = {
                    activity ?: return@Button
                    Purchases.sharedInstance.purchaseWith(
                        PurchaseParams.Builder(activity, pack).build(),
                        onError = { error, _ ->
                            status = error.message
                            options.listener?.onPurchaseError(error)
                        },
                        onSuccess = { transaction, info -> options.listener?.onPurchaseCompleted(info, transaction) },
                    )
                }) { Text("${pack.product.name} - ${pack.product.price.formatted}") }
            }
            TextButton(onClick = {
                Purchases.sharedInstance.restorePurchases(object : ReceiveCustomerInfoCallback {
                    override fun onReceived(customerInfo: CustomerInfo) { options.listener?.onRestoreCompleted(customerInfo) }
                    override fun onError(error: PurchasesError) { options.listener?.onRestoreError(error) }
                })
            }) { Text("Restore purchases") }
            if (status.isNotEmpty()) Text(status, color = MaterialTheme.colorScheme.error)
            if (options.shouldDisplayDismissButton) {
                TextButton(onClick = options.dismissRequest) { Text("Close") }
            }
        }
    }
}

private fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
