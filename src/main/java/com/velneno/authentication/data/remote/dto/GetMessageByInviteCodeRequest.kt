/*
 * Gson request body that sends a referral code under "code".
 */
package com.velneno.authentication.data.remote.dto

import com.google.gson.annotations.SerializedName

data class GetMessageByInviteCodeRequest(
    @SerializedName(value = "code")
    val code: String,
)
