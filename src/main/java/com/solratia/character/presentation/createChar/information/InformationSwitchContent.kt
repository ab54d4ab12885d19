/*
 * Renders a switch whose checked value is the unfilter flag of the UI state and whose enabled
 * status comes from isCreating. Changes are handled by an InformationDrawContent built from the
 * view model and the UI state. The switch keeps no state of its own.
 */
package com.solratia.character.presentation.createChar.information

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.solratia.common_compose.presentation.component.Switch
import com.velneno.character.presentation.createChar.CreateCharacterUiModel
import com.velneno.character.presentation.createChar.CreateCharacterViewModel

internal class InformationSwitchContent(
    private val uiState: State<CreateCharacterUiModel>,
    private val viewModel: CreateCharacterViewModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Switch(
            checked = uiState.value.unfilter,
            enabled = uiState.value.isCreating,
            onCheckedChange = InformationDrawContent(1, viewModel, uiState)
        )
    }
}
