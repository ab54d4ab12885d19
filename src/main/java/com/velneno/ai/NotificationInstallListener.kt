/*
 * Finishes the installation-id task on the splash screen and then picks the next route. onComplete
 * stores the id, then branches on whether a session token is stored. Without a token, the activity
 * proceeds without onboarding. With one, routeAfterInstall runs in the activity's lifecycle scope.
 * It either routes offline from stored values or starts getUserMe on the lazily resolved
 * SplashViewModel.
 */
package com.velneno.ai

import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.velneno.common.util.checkForInternet
import com.velneno.common.domain.entity.NotificationDomainEntity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.launch

class NotificationInstallListener(
    private val activity: SplashActivity,
    private val notificationItemType: NotificationDomainEntity.NotificationDetailType,
    private val splashViewModelDelegate: ViewModelLazy<SplashViewModel>
): OnCompleteListener<String> {

    override fun onComplete(task: Task<String>) {
        // A failed task skips the write, so any earlier stored id is kept, and the routing below
        // still runs.
        if (task.isSuccessful) {
            activity.storage.putString("FIREBASE_INSTALLATION_ID", task.result)
        }

        // Only the presence of the key decides the branch; its value is not inspected.
        if (activity.storage.containsKey("ACCESS_TOKEN")) {
            activity.lifecycleScope.launch {
                routeAfterInstall(
                    activity,
                    notificationItemType,
                    splashViewModelDelegate
                )
            }
        } else {
            // No notification target is passed on this path.
            activity.proceedAfterConfig(false)
        }
    }

}

/**
 * With a stored session: when online the user is loaded and the splash routes on the result;
 * offline, routing goes on with the stored onboarding value and still carries the notification
 * target.
 */
private suspend fun routeAfterInstall(
    activity: SplashActivity,
    notificationItemType: NotificationDomainEntity.NotificationDetailType,
    splashViewModelDelegate: ViewModelLazy<SplashViewModel>,
) {
    if (!activity.checkForInternet()) {
        activity.proceedAfterConfig(activity.storage.decodeBool("IS_ONBOARDED"), notificationItemType)
    } else {
        // Reading value creates the view model on first access. The result is published through
        // its state flow, not returned here.
        splashViewModelDelegate.value.getUserMe()
    }
}
