// Stand-in for Superwall's set-up helpers (com.superwall.sdk.utilities), see com/superwall/sdk/Superwall.kt.
// Only the members the app calls.
package com.superwall.sdk.utilities

import android.app.Application
import com.superwall.sdk.Superwall
import com.superwall.sdk.config.options.PaywallOptions
import com.superwall.sdk.config.options.SuperwallOptions
import com.superwall.sdk.delegate.subscription_controller.PurchaseController

class SuperwallBuilder internal constructor(val apiKey: String) {
    @set:JvmName("assignPurchaseController")
    var purchaseController: PurchaseController? = null
    internal val options = SuperwallOptions()

    fun setPurchaseController(controller: PurchaseController) {
        purchaseController = controller
    }

    /** The block's result is ignored, so a callback object returning a value may be passed as well. */
    fun options(action: SuperwallOptions.() -> Any?) {
        options.action()
    }
}

fun Application.configureSuperwall(apiKey: String, configure: SuperwallBuilder.() -> Unit) {
    val builder = SuperwallBuilder(apiKey).apply(configure)
    Superwall.configure(Superwall(applicationContext, builder.purchaseController, builder.options))
}

fun SuperwallOptions.paywalls(action: PaywallOptions.() -> Unit) {
    paywalls.action()
}
