package com.velneno.community_bot.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * The Discord bot's answer for a referral code. Every field is nullable because Gson leaves a
 * missing key null.
 */
data class GetDiscordRewardInfoResponse(
    @SerializedName("amount")
    val amount: Int?,
    @SerializedName("invitation")
    val invitation: Invitation?,
    @SerializedName("received")
    val received: Boolean?
) {
    data class Invitation(
        @SerializedName("link")
        val link: String?,
        @SerializedName("name")
        val name: String?
    )
}
