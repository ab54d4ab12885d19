package com.velneno.core.presentation

import androidx.compose.material3.SnackbarHostState

internal suspend fun dismissOrShowSnackbar(
    isOffline: Boolean,
    state: SnackbarHostState
) {
    // With no snackbar currently shown, the offline branch does nothing.
    if (isOffline) state.currentSnackbarData?.dismiss()
    else state.b()
}
