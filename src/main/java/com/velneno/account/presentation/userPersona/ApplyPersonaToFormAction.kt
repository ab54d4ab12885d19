package com.velneno.account.presentation.userPersona

import android.net.Uri
import androidx.compose.runtime.MutableState
import com.velneno.account.presentation.formPersona.FormPersonaUiModel
import com.velneno.account.presentation.formPersona.FormPersonaViewModel
import com.velneno.core.presentation.NavUnitActionHandler
import kotlinx.collections.immutable.toPersistentSet
import kotlinx.coroutines.flow.update

// Fills the persona form with the selected persona in update mode, then opens the form
class ApplyPersonaToFormAction(
    private val formViewModel: FormPersonaViewModel,
    private val userPersonaState: MutableState<UserPersonaUiModel>,
    private val navigateCallback: NavUnitActionHandler,
    private val popUpState:MutableState<Boolean>
):()->Unit{

    override fun invoke() {
        val userPersona = userPersonaState.value.userPersona
        // The gender list is read after resetState, so it starts from the reset options.
        formViewModel.resetState()
        val genders = formViewModel.uiStateFlow.value.listGender.toMutableSet()

        // The persona's gender is added to the options so its value can be shown as selected. A
        // blank gender adds nothing.
        if (userPersona.gender.isNotBlank()) {
            genders.add(userPersona.gender)
        }
        formViewModel.uiState.update {
            it.copy(
                currentUserPersona = userPersona,
                avatarUri = Uri.parse(userPersona.avatar),
                displayName = userPersona.displayName,
                selfDescription = userPersona.selfDescription,
                personality = userPersona.personality,
                backgroundStory = userPersona.backgroundStory,
                appliesToNewConversations = userPersona.appliesToNewConversations,
                actionType = FormPersonaUiModel.ActionType.Update(userPersona.id),
                gender = userPersona.gender,
                listGender = genders.toPersistentSet()
            )
        }
        // The form is filled before navigating, so it opens already in update mode for this
        // persona id.
        navigateCallback.invoke()
        popUpState.value = false
    }

}
