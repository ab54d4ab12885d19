/*
 * Runs one of two actions picked by caseIndex when called as a no-argument function. Index 0 opens
 * the follows list of the user held in the activity's shared view model. Any other index either
 * launches the notification permission request or calls the rationale callback passed as action.
 * Each branch casts action to the type it needs, so a mismatch throws ClassCastException.
 */
package com.velneno.core.presentation

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import com.velneno.navigation.destination.ListFollowsScreen

class MainActivityActionHandler(
    private val activity: MainActivity, private val action: Any, private val caseIndex: Int
) : () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                val navC = (action as NavController)
                with(activity.sharedViewModel.user) {
                    // The final false fills the slot that NavTriActionHandler reads as
                    // isCharacter, so the list opens for a user rather than a character.
                    navC.navigate(ListFollowsScreen(this.id, profile.uniqueName, false))
                }
            }

            else -> {
                val showRequestNotificationRationale = action as (() -> Unit)
                // The else branch calls the callback instead of requesting when the system reports
                // a rationale is due, or when the device is below API 33.
                when {
                    !activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
                            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                        when {
                            // If the permission is already granted, no branch matches and nothing
                            // happens.
                            PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(
                                activity, Manifest.permission.POST_NOTIFICATIONS
                            ) -> {
                                // Directly ask for the permission
                                activity.requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                            }
                        }
                    }
                    else -> {
                        showRequestNotificationRationale()
                    }
                }
            }
        }
    }
}
