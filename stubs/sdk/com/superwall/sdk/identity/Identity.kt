// Stand-in for Superwall's identity calls (com.superwall.sdk.identity), see com/superwall/sdk/Superwall.kt: the user
// id and attributes are kept. Only the members the app calls.
package com.superwall.sdk.identity

import com.superwall.sdk.Superwall

class IdentityOptions(val restorePaywallAssignments: Boolean = false)

fun Superwall.identify(userId: String, options: IdentityOptions? = null) {
    if (userId.isNotBlank()) this.userId = userId
}

fun Superwall.setUserAttributes(attributes: Map<String, Any?>) {
    userAttributes.putAll(attributes)
}
