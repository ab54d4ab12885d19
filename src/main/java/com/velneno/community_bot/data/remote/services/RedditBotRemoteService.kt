/*
 * Declares two Retrofit calls for the Reddit bot, each returning a Resource-wrapped response: a
 * GET that reads the remaining post amount for a referral code, and a POST that sends a
 * post-generation request as the body.
 */
package com.velneno.community_bot.data.remote.services

import com.velneno.common.data.remote.util.Resource
import com.velneno.community_bot.data.remote.dto.GenerateRedditPostRequest
import com.velneno.community_bot.data.remote.dto.GenerateRedditPostResponse
import com.velneno.community_bot.data.remote.dto.GetRedditRewardInfoResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface RedditBotRemoteService {

    @GET("referralCodes/{referralCode}/posts:getRemainingAmount")
    suspend fun fetchRemainingAmount(
        @Path("referralCode") referralCode: String
    ): Resource<GetRedditRewardInfoResponse>

    /**
     * The ./ prefix stops submissions: from being read as a URL scheme when it is resolved against
     * the base URL.
     */
    @POST("./submissions:generate")
    suspend fun submitGeneration(
        @Body generateRedditPost: GenerateRedditPostRequest
    ): Resource<GenerateRedditPostResponse>
}
