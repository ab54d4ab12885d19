/*
 * Collects the delete-character result flow into a new DeleteCharCollector, gated by the lifecycle
 * so values are handled only while the owner is at least STARTED.
 */
package com.solratia.character.presentation.createChar.information

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.velneno.character.presentation.createChar.CreateCharacterUiModel
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.presentation.SharedViewModel
import kotlinx.coroutines.flow.Flow

internal suspend fun collectDeleteCharFlow(
    deleteCharFlow: Flow<Resource<*>>,
    lifecycleOwner: LifecycleOwner,
    activity: ComponentActivity,
    deletingState: MutableState<Boolean>,
    viewModel: SharedViewModel,
    onDeleted: (charId: String) -> Unit,
    uiState: State<CreateCharacterUiModel>
) {
    // Collection stops when the lifecycle falls below STARTED and restarts when it returns. This
    // call suspends until the flow ends or the caller's coroutine is cancelled.
    deleteCharFlow.flowWithLifecycle(
        lifecycle = lifecycleOwner.lifecycle,
        minActiveState = Lifecycle.State.STARTED
    ).collect(
        DeleteCharCollector(
            activity = activity,
            deletingState = deletingState,
            viewModel = viewModel,
            onDeleted = onDeleted,
            uiState = uiState,
        )
    )
}
