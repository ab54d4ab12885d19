// Stand-in for Superwall's skip reasons (com.superwall.sdk.paywall.presentation.internal.state), see
// com/superwall/sdk/Superwall.kt. Only the reasons the stand-in gives.
package com.superwall.sdk.paywall.presentation.internal.state

sealed class PaywallSkippedReason {
    class UserIsSubscribed : PaywallSkippedReason() {
        override fun toString() = "UserIsSubscribed"
    }

    class PlacementNotFound : PaywallSkippedReason() {
        override fun toString() = "PlacementNotFound"
    }
}
