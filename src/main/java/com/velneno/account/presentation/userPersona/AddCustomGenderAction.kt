/*
 * Capitalizes the first character of the typed custom gender, adds it to the gender set, makes it
 * the selected gender and clears the input, all in one state update.
 */
package com.velneno.account.presentation.userPersona

import androidx.compose.ui.text.input.TextFieldValue
import com.velneno.account.presentation.formPersona.FormPersonaViewModel
import kotlinx.collections.immutable.toPersistentSet
import kotlinx.coroutines.flow.update

class AddCustomGenderAction(private val `receiver`: FormPersonaViewModel) : Function0<Unit> {
    public override fun invoke() {
        var newGender = `receiver`.uiStateFlow.value.customGender.text
        if (newGender.length > 0) {
            val endIndex = 1
            newGender = newGender.substring(0, endIndex).uppercase() + newGender.substring(endIndex)
        }
        // A set ignores a repeat, so saving "nonbinary" when "Nonbinary" is already listed just
        // selects it again.
        val genders = (`receiver`.uiStateFlow.value.listGender).toMutableSet()
        genders.add(newGender)
        `receiver`.uiState.update {
            it.copy(gender = newGender, listGender = genders.toPersistentSet(), customGender = TextFieldValue())
        }
    }
}
