/*
 * Logs a screen-view analytics event named Edit_Persona, but only when the form is updating an
 * existing persona. Any other action type logs nothing.
 */
package com.velneno.account.presentation.userPersona

import androidx.compose.runtime.MutableState
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.account.presentation.formPersona.FormPersonaUiModel
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger
import com.google.firebase.analytics.FirebaseAnalytics

suspend fun logEditPersonaScreenView(formPersonaUiModel: MutableState<FormPersonaUiModel>) {
  if (formPersonaUiModel.value.actionType is FormPersonaUiModel.ActionType.Update) {
    // The parameter map holds just the screen name. The event goes to AnalyticsLogger with false
    // as its second argument.
    AnalyticsLogger.logEvent(AnalyticsEvent(FirebaseAnalytics.Event.SCREEN_VIEW, CreateCharUtils.singletonMap(FirebaseAnalytics.Param.SCREEN_NAME, "Edit_Persona")), false)
  }
}
