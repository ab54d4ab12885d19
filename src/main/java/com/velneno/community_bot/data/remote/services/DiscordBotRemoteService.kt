/*
 * Declares the Retrofit call that checks Discord referral rewards for a referral code.
 */
package com.velneno.community_bot.data.remote.services

import com.velneno.common.data.remote.util.Resource
import com.velneno.community_bot.data.remote.dto.GetDiscordRewardInfoResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface DiscordBotRemoteService {

    /**
     * The leading ./ stops the rewards: segment from being read as a URL scheme when it is
     * resolved against the base URL.
     */
    @GET("./rewards:check")
    suspend fun checkReferralRewards(@Query("referralCode") referralCode: String): Resource<GetDiscordRewardInfoResponse>
}
