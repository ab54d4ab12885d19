/*
 * Loads the persona chosen in the user-persona pop-up into the form view model, then opens the
 * form screen and closes the pop-up.
 */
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

    /**
     * The form view model is filled before navigating, so the form screen opens already holding
     * this persona. The pop-up flag is cleared last, once the navigation has been requested.
     */
    override fun invoke() {
        formViewModel.init(userPersonaState.value)
        navigateCallback.invoke()
        popUpState.value = false
    }

}
