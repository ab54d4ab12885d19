/*
 * Writes a fixed value into a caller-owned Boolean state when invoked, with the constructor's mode
 * choosing it: mode 0 sets true, and any other mode sets false.
 */
package com.solratia.character.presentation.createChar.exampleDialogue

import androidx.compose.runtime.MutableState

class SetFlagAction : () -> Unit {

  constructor(flagState: MutableState<Boolean>, mode: Int) {
    this.mode = mode
    this.flagState = flagState
  }

  val mode: Int
  val flagState: MutableState<Boolean>
  operator override fun invoke() {
    when (mode) {
      0 -> flagState.value = true
      1 -> flagState.value = false
      else -> flagState.value = false
    }
  }
}
