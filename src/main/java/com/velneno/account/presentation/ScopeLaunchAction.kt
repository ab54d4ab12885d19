/*
 * Launches one of two screen-effect coroutines in the given scope: id 0 runs the in-app settings
 * effect and any other id runs the edit-profile effect. Each call starts a new coroutine without
 * waiting for it to finish.
 */
package com.velneno.account.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScopeLaunchAction(
    private val scope: CoroutineScope,
    private val id: Int
) : () -> Unit {
    override fun invoke() {
        when (id) {
            0 -> scope.launch { inAppSettingScreenEffect2() }
            else -> scope.launch { editProfileScreenEffect() }
        }
    }
}
