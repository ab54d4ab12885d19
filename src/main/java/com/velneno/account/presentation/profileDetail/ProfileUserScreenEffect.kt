package com.velneno.account.presentation.profileDetail

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.velneno.account.presentation.AccountViewModel
import com.velneno.common.presentation.SharedViewModel
import kotlinx.coroutines.launch

// ─── lifecycle effect ─────────────────────────────────────────────────────────

/**
 * Fetches the user profile and wires up the [SharedViewModel]
 * one-time event flow to [ProfileUserViewModel] for cross-screen updates.
 */
internal class ProfileUserScreenEffect(
    private val accountViewModel: AccountViewModel,
    private val owner: LifecycleOwner,
    private val sharedViewModel: SharedViewModel,
    private val profileViewModel: ProfileUserViewModel,
) {

    /**
     * Each call fetches again and launches another collector in the owner's lifecycleScope, so one
     * call per screen entry keeps events from being handled twice.
     */
    fun run() {
        // Always fetch fresh user data on enter.
        accountViewModel.fetchUserMe()

        // Forward shared one-time events to the screen VM.
        owner.lifecycleScope.launch {
            sharedViewModel.oneTimeEventFlow
                .safeCollectFlow(owner) { event ->
                    if (event is SharedDataState.RefreshCharacter) {
                        // Only RefreshCharacter triggers a reload; every other shared event is
                        // ignored here.
                        profileViewModel.reloadProfile()
                    }
                }
        }
    }
}
