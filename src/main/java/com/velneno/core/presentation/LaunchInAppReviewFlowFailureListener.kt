package com.velneno.core.presentation

import com.google.android.gms.tasks.OnFailureListener

// Define a class that implements the `OnFailureListener` interface
class LaunchInAppReviewFlowFailureListener : OnFailureListener {

    // Override the `onFailure` method, which is called when the task fails
    override fun onFailure(exception: Exception) {
        throw NullPointerException()
    }

}
