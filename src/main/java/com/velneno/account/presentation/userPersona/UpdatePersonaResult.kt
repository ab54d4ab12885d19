/*
 * Reacts to the current update-persona result. A success shows the update-success toast and
 * navigates back, while an error shows the update-failure toast and leaves the user on the form.
 */
package com.velneno.account.presentation.userPersona

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.presentation.custom.CustomToast
import com.velneno.core.presentation.NavActionHandler

suspend fun handleUpdatePersonaResult(
  updateUserPersonaResult: State<Resource<Unit>>,
  context: Context,
  navigateBack: () -> Unit,
  loading: MutableState<Boolean>,
) {
  val result = updateUserPersonaResult.value
  if (result.isSuccess()) {
    CustomToast.makeResourceToast(context, R.string.formPersona_toast_updateSuccess, true).show()
    navigateBack()
    } else if (result.isError()) {
    CustomToast.makeResourceToast(context, R.string.formPersona_toast_updateFail, false).show()
    }
    // Cleared after either branch and also for a result that is neither success nor error, so the
    // caller's loading indicator always stops here.
    loading.value = false
}
