// Stand-in for Superwall's entitlement models (com.superwall.sdk.models.entitlements), see
// com/superwall/sdk/Superwall.kt. Only the members the app calls.
package com.superwall.sdk.models.entitlements

data class Entitlement(val id: String, val type: Type = Type.SERVICE_LEVEL) {
    enum class Type { SERVICE_LEVEL }
}

sealed class SubscriptionStatus {
    data class Active(val entitlements: Set<Entitlement>) : SubscriptionStatus()
    object Inactive : SubscriptionStatus()
    object Unknown : SubscriptionStatus()
}
