/*
 * Creates a fresh Compose state set to true on each call.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class RememberTrueState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(true)
}
