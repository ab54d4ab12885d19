/*
 * Sends one notification setting change through updateNotificationSettingUseCase and, on failure,
 * logs the error; a successful response changes no state.
 */
package com.velneno.account.presentation

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.account.presentation.notificationSetting.NotificationSettingType
import com.velneno.common.data.remote.util.StatusCodeCategory

internal suspend fun AccountViewModel.updateNotificationSettingRequest(setting: NotificationSettingType) {
    // The setting's isOn flag is passed as enable and the str of its inAppNotificationItem as
    // settingName.
    val response =
        updateNotificationSettingUseCase(
            enable = setting.isOn,
            settingName = setting.inAppNotificationItem.str,
        )

    if (response.isError()) {
        val error = response.error

        // Only a non-null error with CLIENT_ERROR category goes to logDebug; any other category,
        // or a null error, falls to logInfo.
        if (error?.category == StatusCodeCategory.CLIENT_ERROR) {
            // The logged detail falls back from error.response to error.message to the whole
            // response object.
            CreateCharUtils.logDebug(
                "AccountViewModel - updateNotificationSetting(): ",
                error.requestUrl,
                " \n",
                error.response ?: error.message ?: response,
                dataDogLogger
            )
        } else {
            CreateCharUtils.logInfo(
                "AccountViewModel - updateNotificationSetting(): ",
                error?.requestUrl,
                " \n",
                error?.response ?: error?.message ?: response,
                dataDogLogger
            )
        }
    }
}
