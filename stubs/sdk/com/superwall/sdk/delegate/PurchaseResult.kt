// Stand-in for Superwall's purchase and restore results (com.superwall.sdk.delegate), see
// com/superwall/sdk/Superwall.kt. Only the members the app calls.
package com.superwall.sdk.delegate

sealed class PurchaseResult {
    class Purchased : PurchaseResult()
    class Cancelled : PurchaseResult()
    class Failed(val errorMessage: String) : PurchaseResult()
}

sealed class RestorationResult {
    class Restored : RestorationResult()
    class Failed(val error: Throwable?) : RestorationResult()
}
