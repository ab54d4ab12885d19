// Stand-in for Superwall's paywall screen (com.superwall.sdk.paywall.view.SuperwallPaywallActivity), see
// com/superwall/sdk/Superwall.kt: a plain screen with the paywall's products, bought and restored through the
// app's PurchaseController, and a close button. Closing it, bought or not, runs the placement's feature.
package com.superwall.sdk.paywall.view

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.ProductDetails
import com.superwall.sdk.Superwall
import com.superwall.sdk.delegate.PurchaseResult
import com.superwall.sdk.delegate.RestorationResult
import com.superwall.sdk.models.entitlements.SubscriptionStatus
import kotlinx.coroutines.launch

/**
 * Shows two fixed products with hard-coded price text as Compose buttons, unlike Superwall, whose
 * paywalls are designed on its dashboard and shown in a web view. Closing is reported from
 * onDestroy only while the activity is finishing, so a recreation such as a rotation does not run
 * the feature.
 */
class SuperwallPaywallActivity : ComponentActivity() {
    /** The paywall's products (the dashboard's part), with the price text it shows. */
    private val products = listOf(
        ProductDetails("premium_monthly", "Premium (monthly)") to "$9.99 / month",
        ProductDetails("premium_annual", "Premium (yearly)") to "$59.99 / year",
    )
    private val status = mutableStateOf("")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
                Column(modifier = Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Text("Go Premium", style = MaterialTheme.typography.headlineMedium)
                    products.forEach { (product, price) ->
                        Button(modifier = Modifier.fillMaxWidth(), onClick = { purchase(product) }) {
                            Text("${product.name} - $price")
                        }
                    }
                    TextButton(onClick = ::restore) { Text("Restore purchases") }
                    if (status.value.isNotEmpty()) Text(status.value, color = MaterialTheme.colorScheme.error)
                    TextButton(onClick = ::finish) { Text("Close") }
                }
            }
        }
    }

    private fun purchase(product: ProductDetails) {
        val controller = Superwall.instance.purchaseController ?: return run { status.value = "Purchases are not available" }
        lifecycleScope.launch {
            when (val result = controller.purchase(this@SuperwallPaywallActivity, product, null, null)) {
                is PurchaseResult.Purchased -> finish()
                is PurchaseResult.Cancelled -> status.value = "Purchase cancelled"
                is PurchaseResult.Failed -> status.value = result.errorMessage
            }
        }
    }

    private fun restore() {
        val controller = Superwall.instance.purchaseController ?: return run { status.value = "Purchases are not available" }
        lifecycleScope.launch {
            when (val result = controller.restorePurchases()) {
                is RestorationResult.Restored ->
                    if (Superwall.instance.subscriptionStatus is SubscriptionStatus.Active) finish()
                    else status.value = "No active subscription to restore"
                is RestorationResult.Failed -> status.value = result.error?.message ?: "Restore failed"
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) Superwall.instance.paywallClosed()
    }
}
