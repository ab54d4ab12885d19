// Stand-in for Superwall's placement registration (com.superwall.sdk.paywall.presentation), see
// com/superwall/sdk/Superwall.kt. Only the members the app calls.
package com.superwall.sdk.paywall.presentation

import com.superwall.sdk.Superwall
import com.superwall.sdk.paywall.presentation.internal.state.PaywallSkippedReason

class PaywallPresentationHandler {
    internal var errorHandler: ((Throwable) -> Unit)? = null
    internal var skipHandler: ((PaywallSkippedReason) -> Unit)? = null

    fun onError(handler: (Throwable) -> Unit) {
        errorHandler = handler
    }

    fun onSkip(handler: (PaywallSkippedReason) -> Unit) {
        skipHandler = handler
    }
}

/** Shows the placement's paywall, or skips it; [feature] runs once a shown paywall closes. */
fun Superwall.register(
    event: String,
    params: Map<*, *>? = null,
    handler: PaywallPresentationHandler? = null,
    feature: (() -> Unit)? = null,
) = present(event, handler, feature)
