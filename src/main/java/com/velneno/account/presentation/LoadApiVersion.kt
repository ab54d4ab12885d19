/*
 * Suspends until the API version request finishes on the IO dispatcher.
 */
package com.velneno.account.presentation

import kotlinx.coroutines.withContext

internal suspend fun AccountViewModel.loadApiVersion() {
    withContext(dispatchers.io) {
        getApiVersionRequest()
    }
}
