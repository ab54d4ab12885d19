package com.velneno.core.presentation

import com.google.android.gms.tasks.OnFailureListener

// Define a class that implements the `OnFailureListener` interface
class NewUserReviewFailureListener(private val activity: MainActivity) : OnFailureListener {

    // Override the `onFailure` method, which is called when the task fails
    override fun onFailure(exception: Exception) {
        // Log a description of the error with the view model's logger
        activity.mainViewModel.dataDogLogger.e("MainActivity - launchInAppReviewFlow() - launchReviewFlow(): " + exception
        )
    }

}
