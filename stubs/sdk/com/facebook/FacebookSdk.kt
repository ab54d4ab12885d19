// Stand-in for the Facebook (Meta) SDK's consent switches (com.facebook.FacebookSdk), which has nothing to reach
// here: the switches are kept and nothing is sent. Only the members the app calls.
package com.facebook

object FacebookSdk {
    private var autoInitEnabled = false
    private var advertiserIdCollectionEnabled = false
    private var autoLogAppEventsEnabled = false
    private var initialized = false

    @JvmStatic
    fun setAutoInitEnabled(enabled: Boolean) {
        autoInitEnabled = enabled
    }

    @JvmStatic
    fun fullyInitialize() {
        initialized = true
    }

    @JvmStatic
    fun setAdvertiserIDCollectionEnabled(enabled: Boolean) {
        advertiserIdCollectionEnabled = enabled
    }

    @JvmStatic
    fun setAutoLogAppEventsEnabled(enabled: Boolean) {
        autoLogAppEventsEnabled = enabled
    }
}
