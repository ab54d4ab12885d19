/*
 * Holds two helpers: a suspending connectivity check and a theme switch. checkForInternet runs on
 * Dispatchers.IO and reports true only when the active network has a Wi-Fi or cellular transport.
 * applyTheme maps the user's theme choice to an AppCompat night mode and fires its callback only
 * when the mode actually changes.
 */
package com.velneno.common.util

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.appcompat.app.AppCompatDelegate
import com.velneno.common.domain.entity.UserDomainEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Activity.checkForInternet(): Boolean = withContext(Dispatchers.IO) {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // No active network, or no capabilities for it, returns false at once.
    val network = connectivityManager.activeNetwork ?: return@withContext false
    val actNw = connectivityManager.getNetworkCapabilities(network) ?: return@withContext false
    // Only the transport type is checked, not whether the network reaches the internet, so a
    // connected ethernet network falls to else and yields false.
    return@withContext when {
        actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
            return@withContext true
        }
        actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
            return@withContext true
        }
        else -> false
    }
}

/**
 * onSuccess runs after setDefaultNightMode only on a change. Asking for the mode already set does
 * nothing, so re-applying a saved theme at every start triggers no repeated callback.
 */
fun applyTheme(theme: UserDomainEntity.Theme, onSuccess: () -> Unit) {
    when (theme) {
        UserDomainEntity.Theme.Dark -> {
            if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                onSuccess()
            }
        }
        UserDomainEntity.Theme.Light -> {
            if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_NO) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                onSuccess()
            }
        }
        UserDomainEntity.Theme.System -> {
            // System maps to MODE_NIGHT_FOLLOW_SYSTEM, leaving dark or light to the device setting.
            if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                onSuccess()
            }
        }
    }
}
