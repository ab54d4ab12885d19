/*
 * Returns a text callback, kept across recompositions while viewModel stays the same, that copies
 * the text into the description of uiModelState and then calls persistToSaveStateHandle.
 */
package com.solratia.character.presentation.createChar.customization

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import kotlinx.coroutines.flow.update

@Composable
private fun DescriptionUpdater(viewModel: CreateCharacterViewModel) =
    remember(viewModel) { { text: String ->
        viewModel.uiModelState.update { it.copy(description = text) }
        viewModel.persistToSaveStateHandle()
    } }
