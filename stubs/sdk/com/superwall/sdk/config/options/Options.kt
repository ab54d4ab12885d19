// Stand-in for Superwall's options (com.superwall.sdk.config.options), see com/superwall/sdk/Superwall.kt: kept,
// nothing is collected or preloaded here. Only the members the app calls.
package com.superwall.sdk.config.options

class SuperwallOptions {
    var isExternalDataCollectionEnabled = true
    var paywalls = PaywallOptions()
}

class PaywallOptions {
    var shouldPreload = true
}
