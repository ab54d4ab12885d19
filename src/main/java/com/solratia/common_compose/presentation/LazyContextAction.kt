/*
 * Wraps one of four context-bound actions as a no-argument function chosen by kind. Kind 0 opens
 * the system Wi-Fi settings screen, and any kind other than 0, 1 or 2 falls through to the last
 * branch.
 */
package com.solratia.common_compose.presentation

import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.superwall.sdk.network.device.DeviceHelper
import com.superwall.sdk.paywall.view.webview.SWWebView
import com.superwall.sdk.storage.core_data.CoreDataManager

// kind selects which of the context-bound actions invoke runs.
class LazyContextAction(val context: Context, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                context.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                // Unit is returned explicitly so this branch yields a value like the other
                // branches.
                Unit
            }
            1 -> DeviceHelper.a(context)
            2 -> SWWebView.b(context)
            else -> CoreDataManager.a(context)
        }
    }
}
