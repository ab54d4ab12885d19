/*
 * Gson request body for a preference update; it is a single flat object of flags plus the
 * appearance string.
 */
package com.velneno.account.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Each field has a default, so any argument left out is still sent as false or "system" rather
 * than dropped.
 */
data class UpdateUserPreferenceRequest(
    @SerializedName("nsfw") val nsfw: Boolean = false,
    @SerializedName("appearance") val appearance: String = "system",
    @SerializedName("streaming") val streaming: Boolean = false,
    @SerializedName("conversationBackgroundImageEnabled") val isEnableConversationBackground: Boolean = false,
    @SerializedName("rewardInterstitialAd") val rewardInterstitialAd: Boolean = false,
)
