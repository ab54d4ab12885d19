/*
 * Sets a Compose flag once a flexible in-app update reaches DOWNLOADED; other install statuses
 * change nothing, and the flag is never cleared here.
 */
package com.velneno.core.presentation

import androidx.compose.runtime.MutableState
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus

class InstallStateListener(
    private val isShowNoticeFlexUpdateFinish: MutableState<Boolean>
) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            isShowNoticeFlexUpdateFinish.value = true
        }
    }
}
