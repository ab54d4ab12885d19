/*
 * Handles the result of a request for in-app review info from the character creation flow. A
 * successful request starts the review flow through the activity's review manager. When that
 * launch succeeds, it logs a screen-view event and marks the flow launched in the main view model.
 * A failed request or a failed launch is only logged as an error.
 */
package com.velneno.core.presentation

import androidx.lifecycle.lifecycleScope
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import kotlinx.coroutines.launch

class CreateCharReviewListener(
    private val activity: MainActivity,
    private val reviewActivity: MainActivity,
) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        with(activity) {
            if (task.isSuccessful) {
                val reviewInfo = task.result
                reviewManager.launchReviewFlow(this, reviewInfo)
                    .addOnSuccessListener {
                        // Logging runs in reviewActivity's lifecycle scope, so it is cancelled if
                        // that activity is destroyed first.
                        reviewActivity.lifecycleScope.launch {
                            AnalyticsLogger.logEvent(AnalyticsEvent(
                                "screen_view",
                                mapOf("screen_name" to "InAppReview_CharacterCreation")
                            ), false)
                        }
                        // This runs at once, without waiting for the logging coroutine to finish.
                        mainViewModel.markInAppReviewFlowLaunched()
                    }
                    .addOnFailureListener { error ->
                        mainViewModel.dataDogLogger.e("MainActivity - launchInAppReviewFlow() - launchReviewFlow(): $error")
                    }
            } else {
                mainViewModel.dataDogLogger.e("MainActivity - launchInAppReviewFlow() - requestReviewFlow(): ${task.exception}")
            }
        }
    }
}
