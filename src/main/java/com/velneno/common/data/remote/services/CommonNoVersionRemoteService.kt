/*
 * Declares a health-check GET; its leading slash resolves against the host root, so any path in
 * the base URL is ignored.
 */
package com.velneno.common.data.remote.services

import com.velneno.common.data.remote.dto.ApiVersionDto
import com.velneno.common.data.remote.util.Resource
import retrofit2.http.GET

interface CommonNoVersionRemoteService {
    @GET("/health")
    suspend fun checkHealth(): Resource<ApiVersionDto>
}
