/*
 * Resets two caller-owned Compose states when invoked: the dialog-visibility flag becomes false
 * and the selected round becomes -1, so composables reading them recompose with the dialog
 * dismissed.
 */
package com.solratia.character.presentation.createChar.exampleDialogue

import androidx.compose.runtime.MutableState

class ResetRemoveDialogAction : () -> Unit {

  constructor(mode: Int, showDialogState: MutableState<Boolean>, selectedRoundState: MutableState<Int>) {
    this.mode = mode
    this.showDialogState = showDialogState
    this.selectedRoundState = selectedRoundState
  }

  val mode: Int
  val showDialogState: MutableState<Boolean>
  val selectedRoundState: MutableState<Int>
  operator override fun invoke() {
    showDialogState.value = false
    selectedRoundState.value = -1
  }
}
