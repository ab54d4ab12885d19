/*
 * Gson model of the credit a user has received from using a referral code and from inviting users.
 */
package com.velneno.account.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor exists and counts missing from the
 * JSON stay at zero.
 */
data class GetUserStatisticsResponse(

    @SerializedName("creditReceivedFromConsumeReferralCode")
    private var creditReceivedFromConsumeReferralCode: Int = 0,

    @SerializedName("creditReceivedFromInviteUser")
    private var creditReceivedFromInviteUser: Int = 0,
)
