package com.velneno.account.presentation.userPersona

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.update
import com.velneno.account.presentation.formPersona.FormPersonaUiModel
import com.velneno.account.presentation.formPersona.FormPersonaViewModel

/**
 * One item per entry in listGender, followed by a trailing add item.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FlowRowScope.FormUserPersonaGenderRow(
    formState: State<FormPersonaUiModel>,
    formPersonaViewModel: FormPersonaViewModel,
    isCustomGenderVisible: MutableState<Boolean>
) {
    // Selection is by equality with formState.value.gender; picking the selected gender again
    // clears it, so the choice toggles.
    formState.value.listGender.forEach {
        OptionGenderItem(
            genderValues = it,
            selectedValue = true,
            isSelected = formState.value.gender == it,
            data = {
                formPersonaViewModel.uiState.update { form -> form.copy(gender = if (form.gender == it) "" else it) }
            },
        )
    }
    // Always shown after the list and never marked selected; a tap opens the custom gender box.
    GenderItem(
        isChecked = true,
        isSelected = false,
        content = { addGenderLambda() },
        onClickedItem = CustomGenderDialogToggle(formPersonaViewModel, isCustomGenderVisible, 1),
    )
}
