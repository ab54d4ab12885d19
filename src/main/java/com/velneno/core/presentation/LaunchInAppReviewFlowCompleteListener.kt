package com.velneno.core.presentation

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo

// Define a class that implements the `OnCompleteListener` interface
class LaunchInAppReviewFlowCompleteListener<TResult : Any>(private val activity: MainActivity) : OnCompleteListener<TResult> {

    // Override the `onComplete` method, which is called when the task completes
    override fun onComplete(task: Task<TResult>) {
        // Check if the task was successful
        if (task.isSuccessful) {
            // Get the result of the task as a `ReviewInfo` object
            val reviewInfo = task.result as ReviewInfo

            // Launch the review flow with the ReviewInfo the request returned
            MainActivity.getReviewManager(activity).launchReviewFlow(activity, reviewInfo)
        }
    }

}
