package com.solratia.character.data.remote.services

import com.solratia.character.data.remote.dto.CategoriesListResponse
import com.solratia.character.data.remote.dto.CreateCharacterRequest
import com.solratia.character.data.remote.dto.CreateHashtagRequest
import com.solratia.character.data.remote.dto.ListHashtagsResponse
import com.solratia.character.data.remote.dto.UpdateCharacterRequest
import com.velneno.common.data.remote.dto.CharacterDto
import com.velneno.common.data.remote.dto.HashtagDto
import com.velneno.common.data.remote.util.Resource
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit endpoints, resolved against the client's base URL. The ./ prefix keeps
 * hashtags:getTrending from being read as a URL scheme, because its first path segment contains a
 * colon. Null query arguments are left out of the request URL. Every call returns a Resource
 * carrying status, data and message. For updateCharacter, updateMask is a comma-separated list of
 * field names the PATCH targets, and callers build it to match the body they send.
 */
interface CharacterRemoteService {
    
    /**
     * Creates a character.
     * 
     * @param request The character creation request containing all character properties
     * @return The created character
     */
    @POST("characters")
    suspend fun createCharacter(@Body request: CreateCharacterRequest): Resource<CharacterDto>

    /**
     * List hashtags with optional filter, ordering and pagination.
     *
     * @param filter Filter expression
     * @param orderBy Sort field
     * @param pageSize Max number of items per page
     * @param pageToken Page token for next page retrieval
     * @return Resource containing list of hashtags
     */
    @GET("./hashtags")
    suspend fun listHashtags(
        @Query("filter") filter: String?,
        @Query("orderBy") orderBy: String?,
        @Query("pageSize") pageSize: Int?,
        @Query("pageToken") pageToken: String?
    ): Resource<ListHashtagsResponse>

    /**
     * Creates a new hashtag resource.
     *
     * @param request The hashtag creation request containing label
     * @return The created hashtag
     */
    @POST("hashtags")
    suspend fun createHashtag(@Body request: CreateHashtagRequest): Resource<HashtagDto>

    /**
     * List categories with optional pagination and filtering.
     *
     * @param pageSize Max number of items per page
     * @param pageToken Page token for next page retrieval
     * @param displayName Category display name to filter by
     * @return Resource containing list of categories
     */
    @GET("categories")
    suspend fun listCategories(
        @Query("pageSize") pageSize: Int?,
        @Query("pageToken") pageToken: String?,
        @Query("displayName") displayName: String?
    ): Resource<CategoriesListResponse>

    /**
     * Updates an existing character.
     *
     * @param characterId The character ID to update
     * @param updateMask Comma-separated fields to update
     * @param request The character update request
     * @return Resource<Unit> indicating success or failure
     */
    @PATCH("characters/{characterId}")
    suspend fun updateCharacter(
        @Path("characterId") characterId: String,
        @Query("updateMask") updateMask: String,
        @Body request: UpdateCharacterRequest
    ): Resource<Unit>

    /**
     * Get a list of trending hashtags.
     *
     * @return Resource containing list of trending hashtags
     */
    @GET("./hashtags:getTrending")
    suspend fun getTrendingHashtags(): Resource<ListHashtagsResponse>
}
