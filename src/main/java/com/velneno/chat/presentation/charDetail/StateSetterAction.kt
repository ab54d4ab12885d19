/*
 * Sets the shared Boolean state to true when type is 0 and to false for any other type.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.runtime.MutableState

class StateSetterAction(
    val state: MutableState<Boolean>,
    val type: Int
) : Function0<Unit> {
  override fun invoke() {
    when (type) {
      0 -> {
        state.value = true
      }
      else -> {
        state.value = false
      }
    }
  }
}
