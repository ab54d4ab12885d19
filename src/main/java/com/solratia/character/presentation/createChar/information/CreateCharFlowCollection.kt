/*
 * Collects the create-character result flow into a CreateCharCollector built from the given state
 * holders and callbacks, but only while the lifecycle owner is at least STARTED.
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
import com.velneno.core.presentation.NavActionHandler
import com.velneno.core.presentation.NavBiActionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal suspend fun collectCreateCharFlow(
    createCharFlow: Flow<Resource<*>>,
    lifecycleOwner: LifecycleOwner,
    scope: CoroutineScope,
    activity: ComponentActivity,
    viewModel: SharedViewModel,
    onCreated: (data: String?) -> Unit,
    creatingState: MutableState<Boolean>,
    showDialog: MutableState<Boolean>,
    uiState: State<CreateCharacterUiModel>,
    onCreate: NavActionHandler,
    onCreateSimulink: NavBiActionHandler,
) {
    // flowWithLifecycle cancels upstream collection when the lifecycle drops below STARTED and
    // restarts it when the lifecycle returns. This call therefore suspends until the flow
    // completes or the calling coroutine is cancelled.
    createCharFlow.flowWithLifecycle(
        lifecycle = lifecycleOwner.lifecycle,
        minActiveState = Lifecycle.State.STARTED
    ).collect(
        CreateCharCollector(
            scope, activity, viewModel, onCreated, creatingState, showDialog, uiState, onCreate,
            onCreateSimulink
        )
    )
}
