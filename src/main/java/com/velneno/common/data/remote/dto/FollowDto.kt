/*
 * Gson-parsed follow record linking userId to a targetId of a given targetType; every field is
 * nullable, so missing JSON keys stay null.
 */
package com.velneno.common.data.remote.dto

import com.google.gson.annotations.SerializedName

data class FollowDto(
    @SerializedName("createTime")
    var createTime: String?,
    @SerializedName("id")
    var id: String?,
    @SerializedName("targetId")
    var targetId: String?,
    @SerializedName("targetType")
    var targetType: String?,
    @SerializedName("updateTime")
    var updateTime: String?,
    @SerializedName("userId")
    var userId: String?
)
