package com.velneno.core.presentation

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * Action 0 decides which update flow to start. Any other action only resumes one that is already
 * running.
 */
class AppUpdateInfoListener(
    private val activity: MainActivity,
    private val action: Int
) : (AppUpdateInfo) -> Unit {
    override fun invoke(info: AppUpdateInfo) {
        when (action) {
            0 -> {
                when (info.a) {
                    UpdateAvailability.UPDATE_AVAILABLE -> {
                        // A null value counts as 0 days, so only the priority comparison can force
                        // an immediate update.
                        val stalenessDays = info.b ?: 0
                        val immediateUpdateAllowed =
                            info.a(AppUpdateOptions.c(AppUpdateType.IMMEDIATE).a())
                        // Immediate wins when it is allowed and either threshold from the view
                        // model is exceeded. For example, with flexibleUpdateDays 7, a value of 8
                        // forces it. Otherwise flexible is tried.
                        if (immediateUpdateAllowed != null && (
                                info.c > activity.getMainViewModel().immediateUpdatePriority || stalenessDays > activity.getMainViewModel().flexibleUpdateDays
                                )
                        )
                            // Request the update.
                            activity.getAppUpdateManager().startUpdateFlow(
                                info,
                                // The current activity making the update request.
                                activity,
                                AppUpdateOptions.c(AppUpdateType.IMMEDIATE).a()
                            )
                        else if (info.a(AppUpdateOptions.c(AppUpdateType.FLEXIBLE).a()) != null) {
                            activity.getAppUpdateManager().startUpdateFlow(
                                info,
                                // The current activity making the update request.
                                activity,
                                AppUpdateOptions.c(AppUpdateType.FLEXIBLE).a()
                            )
                            // Registers the install listener after the flexible flow starts. A
                            // failure is ignored so the flow continues.
                            try {
                                activity.getAppUpdateManager().d(activity.updateStateListener)
                            } catch (_: Exception) {
                            }
                        }
                    }
                }
            }
            else -> {
                // If an in-app update is already running, resume the update.
                if (info.a == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    // A running developer-triggered update is resumed as IMMEDIATE.
                    activity.getAppUpdateManager().startUpdateFlow(
                        info,
                        activity,
                        AppUpdateOptions.c(AppUpdateType.IMMEDIATE).a()
                    )
                }
            }
        }
    }
}
