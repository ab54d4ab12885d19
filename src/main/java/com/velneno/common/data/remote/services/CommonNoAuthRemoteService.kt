/*
 * Declares a Retrofit POST that sends a refresh-token request to a path relative to the base URL
 * and returns a Resource-wrapped response.
 */
package com.velneno.common.data.remote.services

import com.velneno.common.data.remote.dto.RefreshTokenRequest
import com.velneno.common.data.remote.dto.RefreshTokenResponse
import com.velneno.common.data.remote.util.Resource
import retrofit2.http.Body
import retrofit2.http.POST

interface CommonNoAuthRemoteService {
    @POST("./auth/tokens:refresh")
    suspend fun refreshToken(@Body request: RefreshTokenRequest): Resource<RefreshTokenResponse>
}
