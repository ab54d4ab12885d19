package com.solratia.character.presentation.createChar.information

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.LinearGradient
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope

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
                val topGradient = arg0 as LinearGradient
                val bottomGradient = arg1 as LinearGradient
                // The content is drawn first, so both gradients paint over it.
                scope.drawContent()
                DrawScope.z1(scope, topGradient, 0L, 0L, 0.0f, null, null, 3, 62)
                DrawScope.z1(scope, bottomGradient, 0L, 0L, 0.0f, null, null, 3, 62)
            }
            else -> {
                input as Boolean
                val createCharViewModel = arg0 as CreateCharacterViewModel
                val createCharacterUiModel = arg1 as MutableState<CreateCharacterUiModel>
                // The new flag comes from the MutableState and is computed once, so every retry
                // writes the same value.
                val toggled = !createCharacterUiModel.value.hasChanges
                val stateFlow = createCharViewModel.uiModelState
                // The compare-and-set loop retries when another writer changed the state between
                // the read and the write, so that concurrent update is not overwritten by a stale
                // copy.
                while (true) {
                    val value = stateFlow.value
                    val model = (value as com.velneno.character.presentation.createChar.CreateCharacterUiModel).copy(
                        hasChanges = toggled
                    )
                    if (stateFlow.compareAndSet(value, model)) {
                        break
                    }
                }
                // The model is persisted only after the update has been applied.
                createCharViewModel.persistToSaveStateHandle()
            }
        }
    }
}
