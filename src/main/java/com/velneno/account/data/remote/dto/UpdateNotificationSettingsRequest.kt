/*
 * Request body that turns one kind of notification on or off, written to JSON by Gson.
 */
package com.velneno.account.data.remote.dto

import com.google.gson.annotations.SerializedName

data class UpdateNotificationSettingsRequest(
    @SerializedName("notificationKind")
    private val notificationKind: String,
    @SerializedName("enabled")
    private val enabled: Boolean,
)
