package com.velneno.core.presentation

// Define a success callback for the review flow
class LaunchInAppReviewFlowSuccessCallback : (Void?) -> Unit {

    // Called when the task completes successfully
    override fun invoke(result: Void?) {
        throw NullPointerException()
    }
}
