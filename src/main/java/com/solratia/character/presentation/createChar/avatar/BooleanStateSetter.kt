package com.solratia.character.presentation.createChar.avatar

import androidx.compose.runtime.MutableState
import com.solratia.character.presentation.createChar.generateImage.GenerateImageUiModel

// Shared callback: kind picks whether the flag is shown, hidden or the image count is read
class BooleanStateSetter(
    val state: MutableState<Any?>,
    val kind: Int
) : Function0<Any> {
    override fun invoke(): Any {
        when(kind) {
            // Only kind 2 reads state, and it requires a GenerateImageUiModel there. It returns
            // the image count, not Unit.
            2 -> return (state.value as GenerateImageUiModel).listGenerateImage.size
            3, 10, 12, 14, 17, 20 -> state.value = true
            else -> state.value =
                false
        }
        return Unit
    }

}
