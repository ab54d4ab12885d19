/*
 * Runs the user fetch on the IO dispatcher, suspending until done.
 */
package com.velneno.account.presentation

import kotlinx.coroutines.withContext

internal suspend fun AccountViewModel.getUserMeCoroutine() {
    withContext(dispatchers.io) { getUserMeFetchCoroutine() }
}
