/*
 * Supplies a new MutableState starting at true on every call, so separate calls never share state.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class SavableState : () -> MutableState<Boolean> {

    override fun invoke(): MutableState<Boolean> = mutableStateOf(true)
}
