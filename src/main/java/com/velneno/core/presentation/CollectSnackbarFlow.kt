/*
 * Collects a boolean flow only while the activity is at least started, passing each value to a
 * collector that shows or dismisses the snackbar.
 */
package com.velneno.core.presentation

import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun collectSnackbarFlow(
    flow: Flow<Boolean>,
    activity: MainActivity,
    reviewActivity: MainActivity,
    snackbarHostState: SnackbarHostState
) {

    // Gating uses activity's lifecycle, while snackbar updates launch in reviewActivity's
    // lifecycle scope.
    flow
        .flowWithLifecycle(activity.lifecycle, Lifecycle.State.STARTED)
        .collect(
            OnCreateSnackbarCollector(
                activity = reviewActivity,
                snackbarHostState = snackbarHostState
            )
        )
}
