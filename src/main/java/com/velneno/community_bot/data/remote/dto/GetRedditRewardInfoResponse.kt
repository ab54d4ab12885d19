package com.velneno.community_bot.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Today's Reddit post allowance for a referral code. Every field is nullable because Gson leaves
 * a missing key null.
 */
data class GetRedditRewardInfoResponse(
    @SerializedName("postCount")
    val postCount: Int?,
    @SerializedName("postRemaining")
    val postRemaining: Int?,
    @SerializedName("rewardAmount")
    val rewardAmount: Int?,
    @SerializedName("date")
    val date: String?,
    @SerializedName("referralCode")
    val referralCode: String?
)
