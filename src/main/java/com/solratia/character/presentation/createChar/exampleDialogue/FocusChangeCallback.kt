/*
 * Adapts a no-argument action into a focus-change listener that runs it on every focus change and
 * ignores the state.
 */
package com.solratia.character.presentation.createChar.exampleDialogue

import androidx.compose.ui.focus.FocusState

class FocusChangeCallback : (FocusState) -> Unit {

  constructor(onPress: () -> Unit) {
    this.onPress = onPress
  }

  val onPress: () -> Unit
  operator override fun invoke(it: FocusState) {
    onPress()
  }
}
