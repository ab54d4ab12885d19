package com.solratia.common_compose.presentation.component

import com.superwall.sdk.billing.GoogleBillingWrapper

// Shared Function0 body; `kind` selects the call:
//
//   kind = 0  →  callback("") (clears the value)
//   kind = 1  →  GoogleBillingWrapper.g(callback)
//   kind = 2  →  GoogleBillingWrapper.a(callback)
class ActionLambda(
    val kind: Int,
    val callback: (String) -> Unit,
) : Function0<Any?> {
    /**
     * Any kind other than 0 or 1 reaches the a branch. The call's result is returned as Any?.
     */
    override operator fun invoke(): Any? = when (kind) {
        // The callback returns Unit, so this branch yields Unit.
        0 -> callback("")
        1 -> GoogleBillingWrapper.g(callback)
        else -> GoogleBillingWrapper.a(callback)
    }
}
