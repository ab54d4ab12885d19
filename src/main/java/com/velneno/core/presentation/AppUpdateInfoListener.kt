/*
 * Decides from a Play Core AppUpdateInfo whether to start an in-app update for MainActivity, and
 * which kind. The action given at construction picks the path: 0 starts an immediate or flexible
 * update when one is available, and any other value only resumes an immediate update that is
 * already in progress. Thresholds come from the activity's mainViewModel, and the update calls go
 * through the activity's appUpdateManager and updateStateListener, so those must be ready before
 * invoke runs.
 */
package com.velneno.core.presentation

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

class AppUpdateInfoListener(
    private val activity: MainActivity,
    private val action: Int
) : (AppUpdateInfo) -> Unit {
    override fun invoke(info: AppUpdateInfo) {
        when (action) {
            0 -> {
                when (info.updateAvailability()) {
                    UpdateAvailability.UPDATE_AVAILABLE -> {
                        // A null staleness counts as 0 days, so only the priority test can then
                        // force an immediate update.
                        val stalenessDays = info.clientVersionStalenessDays() ?: 0
                        val immediateUpdateAllowed =
                            info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))
                        // Immediate wins if either threshold is exceeded. With
                        // immediateUpdatePriority 3, priority 4 forces it; with priority 2,
                        // staleness 10 and flexibleUpdateDays 7 still force it; with priority 2
                        // and staleness 5, the code falls through to the flexible check.
                        if (immediateUpdateAllowed && (
                                info.updatePriority() > activity.mainViewModel.immediateUpdatePriority || stalenessDays > activity.mainViewModel.flexibleUpdateDays
                                )
                        )
                            // Request the update.
                            activity.appUpdateManager.startUpdateFlow(
                                info,
                                // The current activity making the update request.
                                activity,
                                AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)
                            )
                        else if (info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))) {
                            activity.appUpdateManager.startUpdateFlow(
                                info,
                                // The current activity making the update request.
                                activity,
                                AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE)
                            )
                            // Only the flexible path registers the listener that follows the
                            // download state; any exception from registering is swallowed.
                            try {
                                activity.appUpdateManager.registerListener(activity.updateStateListener)
                            } catch (_: Exception) {
                            }
                        }
                    }
                }
            }
            else -> {
                // If an in-app update is already running, resume the update.
                if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    // Only this availability state resumes the flow; any other state is ignored on
                    // this path.
                    activity.appUpdateManager.startUpdateFlow(
                        info,
                        activity,
                        AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)
                    )
                }
            }
        }
    }
}
