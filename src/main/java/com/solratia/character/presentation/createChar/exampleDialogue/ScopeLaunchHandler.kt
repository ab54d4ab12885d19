/*
 * Dispatches one of three no-argument actions on a single captured value whose expected type
 * depends on the branch. Branches 0 and 1 launch LaunchNestedStep(2) or LaunchStep(2) in the
 * captured coroutine scope, and any other branch hides the keyboard.
 */
package com.solratia.character.presentation.createChar.exampleDialogue

import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// [branch] 0 and 1 launch a step in the captured scope, otherwise the captured keyboard is hidden.
class ScopeLaunchHandler(
    val capturedValue: Any?,
    val branch: Int,
) : () -> Unit {
    override fun invoke() {
        when (branch) {
            0 -> {
                val scope = capturedValue as CoroutineScope
                scope.launch {
                    LaunchNestedStep(2)
                }
            }
            1 -> {
                val scope = capturedValue as CoroutineScope
                scope.launch {
                    LaunchStep(2)
                }
            }
            else -> {
                // The nullable cast accepts a null controller, in which case hide is not called.
                val keyboard = capturedValue as SoftwareKeyboardController?
                keyboard?.hide()
            }
        }
    }
}
