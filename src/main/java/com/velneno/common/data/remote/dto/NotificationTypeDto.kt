/*
 * Gson-parsed notification type carrying only a nullable title string.
 */
package com.velneno.common.data.remote.dto

import com.google.gson.annotations.SerializedName

data class NotificationTypeDto(
    @SerializedName("title")
    var title: String?
)
