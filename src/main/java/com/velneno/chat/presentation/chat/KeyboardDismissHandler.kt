/*
 * Installs tap detection on a composable's pointer input so that each tap runs KeyboardHideAction
 * with the given keyboard controller, which may be null, and the fixed argument 1.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.velneno.account.presentation.userPersona.KeyboardHideAction

class KeyboardDismissHandler(val keyboardController: SoftwareKeyboardController?) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(onTap = { KeyboardHideAction(keyboardController, 1).invoke(it) })
    }
}
