package com.velneno.core.presentation

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

// Define a success callback for the new-user review flow
class NewUserReviewSuccessCallback(
    private val activity: MainActivity,
    private val reviewActivity: MainActivity
) : (Void?) -> Unit {

    // Called when the task completes successfully
    override fun invoke(result: Void?) {

        // The shown flag is set first, so it does not wait on the analytics call launched below.
        reviewActivity.mainViewModel.isInAppReviewRequested = true

        reviewActivity.lifecycleScope.launch {
            logNewUserReviewScreenView()
        }

        // Only this success path marks the review done; a failed request or launch only logs.
        activity.mainViewModel.markInAppReviewFlowLaunched()

    }

}
