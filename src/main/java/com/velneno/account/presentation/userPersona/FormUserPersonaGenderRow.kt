package com.velneno.account.presentation.userPersona

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.solratia.character.presentation.createChar.customization.CustomizationActions
import com.velneno.account.presentation.formPersona.FormPersonaUiModel
import com.velneno.account.presentation.formPersona.FormPersonaViewModel

/**
 * One item per entry in listGender, followed by a trailing add item.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FlowRowScope.FormUserPersonaGenderRow(
    formState: MutableState<FormPersonaUiModel>,
    formPersonaViewModel: FormPersonaViewModel,
    isCustomGenderVisible: MutableState<Boolean>
) {
    // Selection is by equality with formState.value.gender; the selected item is highlighted and
    // its plus button hidden.
    formState.value.listGender.forEach {
        OptionGenderItem(
            modifier = null,
            gender = it,
            showPlusButton = formState.value.gender != it,
            isSelected = formState.value.gender == it,
            onItemSelected = CustomizationActions(formState, it, formPersonaViewModel, 8),
        )
    }
    // Always shown after the list, plus button on and never marked selected.
    GenderItem(
        showPlusButton = true,
        isSelected = false,
        onItemSelected = addGenderLambda,
        onChangeGenderVisibility = CustomGenderDialogToggle(formPersonaViewModel, isCustomGenderVisible, 1),
    )
}
