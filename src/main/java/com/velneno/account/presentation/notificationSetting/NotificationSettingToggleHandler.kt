/*
 * Handles a notification-setting toggle as a callable function object. It may first show a
 * one-time permission prompt through the action handler, then passes the setting to the view
 * model, and finally logs an analytics event in the given coroutine scope.
 */
package com.velneno.account.presentation.notificationSetting

import androidx.compose.runtime.MutableState
import com.velneno.account.presentation.AccountViewModel
import com.velneno.core.presentation.MainActivityActionHandler
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NotificationSettingToggleHandler(
    private val shouldShowAskNotificationPermissionModel: MutableState<Boolean>,
    private val showModelRequireNotificationPermission: MainActivityActionHandler,
    private val accountViewModel: AccountViewModel,
    private val scope: CoroutineScope,
) : (NotificationSettingType) -> Unit {
    override fun invoke(type: NotificationSettingType) {
        // Show the permission prompt only once, for a setting that needs notification permission.
        if (shouldShowAskNotificationPermissionModel.value &&
            type.requiresNotificationPermission
        ) {
            showModelRequireNotificationPermission()
            // Clearing the caller-owned flag stops later toggles from showing the prompt again.
            shouldShowAskNotificationPermissionModel.value = false
        }
        accountViewModel.updateNotificationSetting(type)
        // Logging runs in a coroutine so invoke returns without waiting, and status is "on" or
        // "off" from type.isOn.
        scope.launch {
            AnalyticsLogger.logEvent(
                AnalyticsEvent(
                    "in_app_notification",
                    mapOf("name" to type.inAppNotificationItem.type.value, "status" to if (type.isOn) "on" else "off")
                ),
                true
            )
        }
    }
}
