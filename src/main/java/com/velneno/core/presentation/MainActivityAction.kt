/*
 * Runs one MainActivity operation chosen by an integer code and returns its result as Any, which
 * the caller has to cast. Codes 0 to 3 recreate the activity, 4 and 5 return new Play Core update
 * and review managers, 6 opens AuthActivity and finishes this activity, and any other code
 * completes a downloaded update.
 */
package com.velneno.core.presentation

import android.content.Context
import android.content.Intent
import com.velneno.authentication.presentation.AuthActivity
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.review.ReviewManagerFactory

class MainActivityAction(
    private val activity: MainActivity,
    private val action: Int
) : () -> Any {
    override fun invoke(): Any {
        val context: Context = activity
        return when (action) {
            0, 1, 2, 3 -> {
                activity.recreate()
                Unit
            }
            4 -> AppUpdateManagerFactory.create(context)
            // Create a ReviewManager instance
            5 -> ReviewManagerFactory.create(context)
            6 -> {
                context.startActivity(Intent(context, AuthActivity::class.java))
                activity.finish()
                Unit
            }
            else -> {
                // If unregistering fails, the error is ignored so that completeUpdate still runs.
                try {
                    activity.appUpdateManager.unregisterListener(activity.updateStateListener)
                } catch (_: Exception) {
                }
                activity.appUpdateManager.completeUpdate()
                Unit
            }
        }
    }
}
