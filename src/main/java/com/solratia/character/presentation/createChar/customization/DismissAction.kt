/*
 * Builds small closures that dismiss UI. dismissAction and cancelAction both clear the same flag,
 * so the delete dialog closes whichever way it is left.
 */
package com.solratia.character.presentation.createChar.customization

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

fun dismissAction(isShowDialogDeleteCharacter: MutableState<Boolean>): () -> Unit = {
    isShowDialogDeleteCharacter.value = false
}

fun cancelAction(isShowDialogDeleteCharacter: MutableState<Boolean>): () -> Unit = {
    isShowDialogDeleteCharacter.value = false
}

/**
 * With a null controller, the returned lambda does nothing.
 */
fun keyboardDismissAction(keyboard: SoftwareKeyboardController?): () -> Unit = {
    keyboard?.hide()
}
