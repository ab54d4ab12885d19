/*
 * Hides the software keyboard on every detected tap, as a pointer-input handler; detectTapGestures
 * keeps listening for taps until the pointer input scope is cancelled.
 */
package com.velneno.account.presentation.userPersona

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.SoftwareKeyboardController

class ClearFocusPointerInput(
    private val keyboardController: SoftwareKeyboardController
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onTap = { keyboardController.hide() }
        )
    }
}
