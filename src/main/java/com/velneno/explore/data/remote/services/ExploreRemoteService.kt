/*
 * Retrofit endpoints for the explore screen, each a suspend call whose response comes wrapped in
 * Resource.
 */
package com.velneno.explore.data.remote.services

import com.velneno.common.data.remote.dto.ListCharactersResponse
import com.velneno.common.data.remote.util.Resource
import com.velneno.explore.data.remote.dto.ListCommunityCastResponse

import retrofit2.http.GET
import retrofit2.http.Query

interface ExploreRemoteService {
    /**
     * The ./ prefix keeps the colon in this path from being parsed as a URL scheme against the
     * base URL.
     */
    @GET("./categories:getCommunityCast")
    suspend fun listCommunityCast(
    ): Resource<ListCommunityCastResponse>

    /**
     * Retrofit leaves out any null query value, so a null pageToken or categoryIds is not sent at
     * all.
     */
    @GET("characters")
    suspend fun listCharacters(
        @Query("curated") curated: Boolean,
        @Query("pageSize") pageSize: Int?,
        @Query("pageToken") pageToken: String?,
        @Query("categoryIds") categoryIds: String?
    ): Resource<ListCharactersResponse>


    @GET("./characters:paid")
    suspend fun listPaidCharacters(): Resource<ListCharactersResponse>

}
