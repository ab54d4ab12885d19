/*
 * Gson model of one page of notifications, which the paging source maps to domain entities and a
 * next-page token.
 */
package com.velneno.account.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ListNotificationsResponse(
    @SerializedName("nextPageToken")
    var nextPageToken: String?,

    @SerializedName("notifications")
    var notifications: List<NotificationDto>?,
)
