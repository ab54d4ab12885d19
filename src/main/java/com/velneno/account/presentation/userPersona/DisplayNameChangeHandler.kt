package com.velneno.account.presentation.userPersona

import androidx.compose.ui.text.input.TextFieldValue
import com.velneno.account.presentation.formPersona.FormPersonaViewModel

internal class DisplayNameChangeHandler(
  private val receiver: FormPersonaViewModel,
) : Function1<TextFieldValue, Unit> {
  /**
   * Passes the text to the view model, with the same 20-character cap as DisplayNameCallback.
   */
  override fun invoke(p0: TextFieldValue) {
    return DisplayNameCallback(receiver).invoke(p0.text)
  }
}
