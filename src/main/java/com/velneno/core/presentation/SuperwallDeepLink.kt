package com.velneno.core.presentation

import android.net.Uri
import com.superwall.sdk.Superwall

/**
 * Forwards the activity's intent data, or else [deepLink], to Superwall.
 * Any exception is ignored.
 */
internal fun MainActivity.handleSuperwallDeepLink(deepLink: Uri) {
    try {
        // The intent's data wins. deepLink is used only when the intent carries no data.
        Superwall.instance.handleDeepLink(intent.data ?: deepLink)
    } catch (_: Exception) {}
}
