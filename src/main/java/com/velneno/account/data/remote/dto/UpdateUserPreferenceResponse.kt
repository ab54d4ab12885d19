/*
 * Gson-parsed reply to a preference update, which maps snake_case JSON keys onto camelCase
 * properties.
 */
package com.velneno.account.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable because Gson leaves missing keys as null, so callers must null-check
 * each one; timestamps stay as raw strings, and this reply has no rewardInterstitialAd field.
 */
data class UpdateUserPreferenceResponse(
    @SerializedName("create_time") val createTime: String?,
    @SerializedName("delete_time") val deleteTime: String?,
    @SerializedName("id") val id: String?,
    @SerializedName("nsfw") val nsfw: Boolean?,
    @SerializedName("skipped_redeem_invitation") val skippedRedeemInvitation: Boolean?,
    @SerializedName("streaming") val streaming: Boolean?,
    @SerializedName("conversation_background_image_enabled") val conversationBackgroundEnabled: Boolean?,
    @SerializedName("update_time") val updateTime: String?,
    @SerializedName("user_id") val userId: String?,

    @SerializedName("appearance") val appearance: String?,
)
