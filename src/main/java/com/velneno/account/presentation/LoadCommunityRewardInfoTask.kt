/*
 * Runs the community reward load on the IO dispatcher and passes that scope on so both fetches can
 * run concurrently.
 */
package com.velneno.account.presentation

import kotlinx.coroutines.withContext

internal suspend fun AccountViewModel.loadCommunityRewardInfoTask() {
    withContext(dispatchers.io) {
        loadCommunityRewardInfoTaskScope(this)
    }
}
