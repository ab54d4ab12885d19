package com.velneno.core.presentation

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo

// Define a class that implements the `OnCompleteListener` interface
class AfterRewardAdReviewCompleteListener<TResult : Any>(
    private val activity: MainActivity,
    private val reviewActivity: MainActivity
) : OnCompleteListener<TResult> {

    // Override the `onComplete` method, which is called when the task completes
    override fun onComplete(task: Task<TResult>) {
        // Check if the task was successful
        if (task.isSuccessful) {
            // Get the result of the task as a `ReviewInfo` object
            val reviewInfo = task.result as ReviewInfo

            // Launch the review flow, using the `reviewInfo` and
            // the `AfterRewardAdReviewSuccessCallback` for success,
            // and the `AfterRewardAdReviewFailureListener` for failure
            MainActivity.getReviewManager(activity)
                .launchReviewFlow(activity, reviewInfo)
                .addOnSuccessListener(
                    WatchRewardAdReviewCallback(activity, reviewActivity)
                )
                .addOnFailureListener(AfterRewardAdReviewFailureListener(activity))
        } else {
            // Log a description of the error with the view model's logger
            activity.mainViewModel.dataDogLogger.e("MainActivity - launchInAppReviewFlow() - requestReviewFlow(): " + task.exception
            )
        }
    }

}
