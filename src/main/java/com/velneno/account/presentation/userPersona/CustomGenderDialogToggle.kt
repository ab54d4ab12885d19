package com.velneno.account.presentation.userPersona

import androidx.compose.runtime.MutableState

import com.velneno.account.presentation.formPersona.FormPersonaViewModel

class CustomGenderDialogToggle(
    private val formPersonaViewModel: FormPersonaViewModel,
    private val isCustomGenderVisible: MutableState<Boolean>,
    private val type: Int
) : () -> Unit {

    override fun invoke() {
        // The description is cleared on every toggle, whether the field is shown or hidden.
        formPersonaViewModel.clearDescription()
        // Type 0 hides the custom gender field, any other type shows it
        isCustomGenderVisible.value = type != 0
    }
}
