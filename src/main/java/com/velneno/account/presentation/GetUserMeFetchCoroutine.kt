/*
 * Fetches the current user into userMeState. On success it reloads the UI mode and merges the
 * server's notification toggles into the in-app settings state. On error it logs the request URL
 * and the best available detail. userMeRequested is cleared on every path except the early return.
 */
package com.velneno.account.presentation

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.account.presentation.notificationSetting.NotificationSettingUiModel
import com.velneno.common.data.remote.util.StatusCodeCategory
import kotlinx.collections.immutable.toPersistentMap
import kotlinx.coroutines.flow.update

internal suspend fun AccountViewModel.getUserMeFetchCoroutine() {
    val resource = getUserMeUseCase.invoke()
    userMeState.value = resource
    if (resource.isSuccess()) {
        // The repository has just stored the server's appearance under "UI_MODE".
        loadUiMode()
        // Without settings the request flag is left as it is.
        val notificationSettings = resource.data?.notificationSettings ?: return
        // Only types already present in the local map are updated; server settings for unknown
        // types are dropped, never added.
        val notificationList = notificationSettingFlow.value.inAppNotificationSettings.toMutableMap()
        notificationSettings.forEach { setting ->
            notificationList[setting.type.value]?.let { notificationItem ->
                notificationList[setting.type.value] = notificationItem.withChecked(setting.enabled)
            }
        }
        notificationSettingState.update {
            NotificationSettingUiModel(inAppNotificationSettings = notificationList.toPersistentMap())
        }
    } else if (resource.isError()) {
        val exception = resource.exception
        val errorCode = exception?.requestUrl
        // Detail falls back from response to message to the resource itself, so a null exception
        // still logs something.
        val detail: Any = exception?.response ?: exception?.message ?: resource
        // Client errors are logged apart from all other failures.
        when (exception?.category) {
            // A missing exception has no category and falls to the info branch.
            StatusCodeCategory.CLIENT_ERROR -> CreateCharUtils.logDebug(
                "AccountViewModel - getUserMe(): ", errorCode, " \n", detail, dataDogLogger,
            )
            else -> CreateCharUtils.logInfo(
                "AccountViewModel - getUserMe(): ", errorCode, " \n", detail, dataDogLogger,
            )
        }
    }
    userMeRequested = false
}
