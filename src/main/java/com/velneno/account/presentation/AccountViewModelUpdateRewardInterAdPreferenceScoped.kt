/*
 * Runs updateRewardInterAdPreferenceAction on dispatchers.io, suspending the caller until it
 * finishes.
 */
package com.velneno.account.presentation

import kotlinx.coroutines.withContext

internal suspend fun AccountViewModel.updateRewardInterAdPreferenceScoped(value: Boolean) {
    withContext(dispatchers.io) {
        updateRewardInterAdPreferenceAction(value)
    }
}
