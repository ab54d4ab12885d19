package com.velneno.account.presentation.userPersona

import androidx.compose.ui.text.input.TextFieldValue
import com.velneno.account.presentation.formPersona.FormPersonaViewModel

internal class DisplayNameChangeHandler(
  private val receiver: FormPersonaViewModel,
) : Function1<TextFieldValue, Unit> {
  /**
   * Passes the whole value, including selection and composition, to the view model.
   */
  override fun invoke(p0: TextFieldValue) {
    return receiver.onTextFieldValueChange(p0)
  }
}
