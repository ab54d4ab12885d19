/*
 * Provides one no-argument dialog-button callback per kind, and every branch first hides the
 * dialog by clearing the shared Boolean state. Kinds 0 and 1 detach the activity's update listener
 * from its app update manager. Kind 2 opens the system notification settings for this app, and
 * kinds 3 and 4 record when the notification permission was denied. Any other kind resets the
 * selected character.
 */
package com.velneno.core.presentation

import android.content.Intent
import android.provider.Settings
import androidx.compose.runtime.MutableState
import com.velneno.common.domain.entity.CharacterDomainEntity
import java.util.Calendar

class DialogActions(
    private val state: MutableState<Boolean>,
    private val activity: MainActivity,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                state.value = false
                // Any exception from unregistering is swallowed, so the dialog has already closed
                // and the click handler never throws from this step.
                try {
                    activity.appUpdateManager.unregisterListener(activity.updateStateListener)
                } catch (_: Exception) {
                    // Failures while unregistering are ignored
                }
            }
            1 -> {
                state.value = false
                try {
                    activity.appUpdateManager.unregisterListener(activity.updateStateListener)
                } catch (_: Exception) {
                    // Failures while unregistering are ignored
                }
            }
            2 -> {
                state.value = false
                // The intent starts as the application-details action, but its action is replaced
                // below. The notification settings screen is what opens, and the package extra
                // names this app.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS")
                intent.putExtra("android.provider.extra.APP_PACKAGE", activity.packageName)
                activity.startActivity(intent)
            }
            3 -> {
                state.value = false
                // Stores the current epoch milliseconds under this key in the view model's MMKV
                // store. A repeated denial overwrites the earlier timestamp.
                activity.mainViewModel.mmkvStore.encode(
                    "LAST_DENY_NOTI_PERMISSION_TIMESTAMP",
                    Calendar.getInstance().timeInMillis,
                )
            }
            4 -> {
                state.value = false
                activity.mainViewModel.mmkvStore.encode(
                    "LAST_DENY_NOTI_PERMISSION_TIMESTAMP",
                    Calendar.getInstance().timeInMillis,
                )
            }
            else -> {
                state.value = false
                // A default-constructed CharacterDomainEntity replaces the selection, rather than
                // a null.
                activity.sharedViewModel.selectedCharacter.value = CharacterDomainEntity()
            }
        }
    }
}
