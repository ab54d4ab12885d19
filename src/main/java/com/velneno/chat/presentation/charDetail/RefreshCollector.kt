/*
 * Turns each refresh signal into a reload of the character detail currently held in the view
 * model's UI state.
 */
package com.velneno.chat.presentation.charDetail

import kotlinx.coroutines.flow.FlowCollector

class RefreshCollector(
    private val viewModel: CharDetailViewModel,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // Reload only when a character is already known
        val characterId = viewModel.uiState.value.characterDetail.id
        // A blank id means no detail has loaded yet, so the signal is dropped instead of
        // requesting an empty id.
        if (characterId.isNotBlank()) {
            viewModel.loadCharacterDetail(characterId)
        }
    }
}
