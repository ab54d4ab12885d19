package com.velneno.core.presentation

import kotlinx.coroutines.delay

suspend fun launchInAppReviewForNewUser(activity: MainActivity) {

    // The configured delay is given in minutes
    val rateTime: Long = activity.mainViewModel.inAppReviewSettings.minutesToShowForNewUsers * 60 * 1000L
    // Example: a delay of 5 minutes waits 300,000 ms. The done check runs only after this wait.
    delay(rateTime)

    // This is checked after the wait, so a review marked done in the meantime is not requested
    // again.
    if (activity.mainViewModel.isInAppReviewCooldownActive().not()) {

        val manager = MainActivity.getReviewManager(activity)
        // We can get the ReviewInfo object
        val request = manager.requestReviewFlow()

        request.addOnCompleteListener(
            NewUserReviewCompleteListener(activity, activity)
        )


    }

}
