package com.velneno.account.presentation

import kotlinx.coroutines.withContext

/**
 * Launched from [AccountViewModel.updateUserProfile]; runs the network save on the IO dispatcher
 * and delegates to [UpdateUserProfileResultCoroutine].
 */
class UpdateUserProfileCoroutine(
    private val viewModel: AccountViewModel
) {
    /**
     * Switches to the IO dispatcher so the repository call never runs on the caller's dispatcher.
     */
    suspend fun run() {
        withContext(viewModel.dispatchers.io) {
            UpdateUserProfileResultCoroutine(viewModel).run()
        }
    }
}
