/*
 * Runs the logout request on the IO dispatcher, suspending until it completes.
 */
package com.velneno.account.presentation

import kotlinx.coroutines.withContext

internal suspend fun AccountViewModel.logoutCoroutine() {
    withContext(dispatchers.io) { logoutFetchCoroutine() }
}
