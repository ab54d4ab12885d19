/*
 * Shows the lost-internet snackbar only when the connectivity check fails, suspending until it is
 * dismissed.
 */
package com.velneno.core.presentation

import androidx.compose.material3.SnackbarHostState
import com.velneno.common.util.checkForInternet

internal suspend fun showSnackbarWhenOffline(
    activity: MainActivity,
    state: SnackbarHostState
) {
    if (!checkForInternet(activity)) {
        state.showLostInternetSnackbar()
    }
}
