package com.velneno.core.presentation

import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

// This class is responsible for collecting the emitted values from a flow
// and passing each of them on to the snackbar
class OnCreateSnackbarCollector(
    private val activity: MainActivity,
    private val snackbarHostState: SnackbarHostState
) : FlowCollector<Boolean> {

    // This method is called when a value is emitted from the flow
    override suspend fun emit(value: Boolean) {
        // Update the snackbar in the activity's lifecycle scope
        activity.lifecycleScope.launch {
            // Launching instead of calling directly lets emit return at once. Updates from values
            // emitted close together may run at the same time.
            dismissOrShowSnackbar(
                isConnected = value,
                state = snackbarHostState
            )
        }
    }

}
