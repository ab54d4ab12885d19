package com.velneno.core.presentation

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState

internal suspend fun dismissOrShowSnackbar(
    isConnected: Boolean,
    state: SnackbarHostState
) {
    // Back online dismisses the snackbar shown, if any; offline shows it.
    if (isConnected) state.currentSnackbarData?.dismiss()
    else state.showLostInternetSnackbar()
}

/**
 * Shows the lost-internet snackbar. It suspends until dismissed, because the duration is
 * Indefinite; coming back online dismisses it.
 */
internal suspend fun SnackbarHostState.showLostInternetSnackbar() {
    showSnackbar(
        message = "The Internet avaliable is unavaliable now",
        withDismissAction = true,
        duration = SnackbarDuration.Indefinite
    )
}
