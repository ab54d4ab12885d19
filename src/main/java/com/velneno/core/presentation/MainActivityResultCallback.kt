/*
 * Handles a Boolean activity result and a task failure for MainActivity. A false result stores the
 * current time in milliseconds in the view model's MMKV store; true stores nothing. Failures are
 * logged at error level unless their message contains "-10", and a null message is always logged.
 */
package com.velneno.core.presentation

import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.tasks.OnFailureListener
import java.util.Calendar

class MainActivityResultCallback (
    private val activity: MainActivity
) : OnFailureListener,
    ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        if (!result) {
            activity.mainViewModel.mmkvStore.encode(
                "LAST_DENY_NOTI_PERMISSION_TIMESTAMP",
                Calendar.getInstance().timeInMillis
            )
        }
    }

    override fun onFailure(e: Exception) {
        if (e.message?.contains("-10") != true) {
            activity.mainViewModel.dataDogLogger.e(
                "MainActivity - checkForAppUpdate() - onFailureGetAppUpdateInfo: $e"
            )
        }
    }
}
