/*
 * Gson model of a single notification as the server sends it; the paging source turns each one
 * into a domain entity.
 */
package com.velneno.account.data.remote.dto

import com.velneno.common.data.remote.dto.NotificationTypeDto
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so any key missing from the JSON is left null; createTime stays a raw
 * string and metadata is a flat string-to-string map.
 */
data class NotificationDto(
    @SerializedName("body")
    var body: String?,

    @SerializedName("id")
    var id: String?,

    @SerializedName("imageUrl")
    var imageUrl: String?,

    @SerializedName("metadata")
    var metadata: Map<String, String>?,

    @SerializedName("notificationType")
    var notificationType: NotificationTypeDto?,

    @SerializedName("read")
    var read: Boolean?,

    @SerializedName("title")
    var title: String?,

    @SerializedName("createTime")
    var createTime: String?
)
