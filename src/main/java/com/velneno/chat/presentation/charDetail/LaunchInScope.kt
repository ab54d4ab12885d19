/*
 * Starts a screen task in the given coroutine scope: kind 0 runs characterDetailScreenTask and any
 * other kind runs actionButtonTask. Each call launches a new coroutine.
 */
package com.velneno.chat.presentation.charDetail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchInScope(
    private val scope: CoroutineScope,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> scope.launch {
                characterDetailScreenTask()
            }
            else -> scope.launch {
                actionButtonTask()
            }
        }
    }
}
