/*
 * Retrofit endpoints for login, logout and referral consumption. All of them are suspend POSTs
 * returning Resource wrappers. Logout sends no body, and the referral call takes the invite-code
 * request type.
 */
package com.velneno.authentication.data.remote.services

import com.velneno.authentication.data.remote.dto.GetMessageByInviteCodeRequest
import com.velneno.authentication.data.remote.dto.LoginRequest
import com.velneno.authentication.data.remote.dto.LoginResponse
import com.velneno.common.data.remote.util.Resource
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthRemoteService {
    @POST("auth/login")
    suspend fun login(@Body body: LoginRequest): Resource<LoginResponse>

    @POST("auth/logout")
    suspend fun logout(): Resource<Unit>

    @POST("users/referrals:consume")
    suspend fun consumeReferral(@Body body: GetMessageByInviteCodeRequest): Resource<Unit>
}
