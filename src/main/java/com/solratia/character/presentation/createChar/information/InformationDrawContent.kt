/*
 * Handles two callbacks chosen by kind. Kind 0 draws the node's content and then overlays two
 * gradient brushes. Any other kind flips the unfilter flag in the create-character model and then
 * saves the model state.
 */
package com.solratia.character.presentation.createChar.information

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

import com.velneno.character.presentation.createChar.CreateCharacterUiModel
import com.velneno.character.presentation.createChar.CreateCharacterViewModel

class InformationDrawContent(
    val kind: Int,
    val arg0: Any?,
    val arg1: Any?
) : Function1<Any, Unit> {

    override fun invoke(input: Any) {
        when (kind) {
            0 -> {
                val scope = input as ContentDrawScope
                val topGradient = arg0 as Brush
                val bottomGradient = arg1 as Brush
                // Both rectangles cover the whole draw area, and because content is drawn first
                // they paint on top of it.
                scope.drawContent()
                scope.drawRect(topGradient)
                scope.drawRect(bottomGradient)
            }
            else -> {
                input as Boolean
                val createCharViewModel = arg0 as CreateCharacterViewModel
                val createCharacterUiModel = arg1 as State<CreateCharacterUiModel>
                // The new flag comes from the state and is computed once, so every retry writes
                // the same value.
                val toggled = !createCharacterUiModel.value.unfilter
                val stateFlow = createCharViewModel.uiModelState
                // compareAndSet succeeds only if no other writer replaced the model after it was
                // read. On failure the loop reads again and copies again, so any fields changed in
                // between are kept.
                while (true) {
                    val value = stateFlow.value
                    val model = value.copy(
                        unfilter = toggled
                    )
                    if (stateFlow.compareAndSet(value, model)) {
                        break
                    }
                }
                // This runs only after the loop succeeds, so the saved state includes the new
                // flag.
                createCharViewModel.persistToSaveStateHandle()
            }
        }
    }
}
