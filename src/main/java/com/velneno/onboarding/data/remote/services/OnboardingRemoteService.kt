/*
 * Declares the Retrofit endpoints behind onboarding: three paged GET listings of story, art and
 * character types, and four PATCH calls on users/me/preferences that each send one preference.
 * Each PATCH takes an updateMask query string from its caller. OnboardingRemoteDataSource passes
 * the body's own JSON key there, e.g. "preferredArtTypes" for SubmitArtTypesRequest. All calls are
 * suspend functions declared to return Resource, so callers receive that wrapper instead of a raw
 * Retrofit Response.
 */
package com.velneno.onboarding.data.remote.services

import com.velneno.common.data.remote.util.Resource
import com.velneno.onboarding.data.remote.dto.ListArtTypesResponse
import com.velneno.onboarding.data.remote.dto.ListCharacterTypesResponse
import com.velneno.onboarding.data.remote.dto.ListStoryTypesResponse
import com.velneno.onboarding.data.remote.dto.SubmitAgeGroupRequest
import com.velneno.onboarding.data.remote.dto.SubmitArtTypesRequest
import com.velneno.onboarding.data.remote.dto.SubmitCharacterTypesRequest
import com.velneno.onboarding.data.remote.dto.SubmitStoryTypesRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Query

/**
 * Every path here is relative, so the base URL given to the Retrofit builder decides the host and
 * any prefix.
 */
interface OnboardingRemoteService {

    /**
     * Updates the user's preferred character types.
     *
     * @param updateMask Sent as the `updateMask` query parameter.
     * @param request Body containing the new list.
     */
    @PATCH("users/me/preferences")
    suspend fun updateCharacterTypes(
        @Query("updateMask") updateMask: String,
        @Body request: SubmitCharacterTypesRequest
    ): Resource<Unit>

    @GET("characterTypes")
    suspend fun fetchCharacterTypes(
        @Query("pageSize") pageSize: Int,
        @Query("pageToken") pageToken: String?
    ): Resource<ListCharacterTypesResponse>

    /**
     * Updates the user's preferred art types.
     */
    @PATCH("users/me/preferences")
    suspend fun updateArtTypes(
        @Query("updateMask") updateMask: String,
        @Body request: SubmitArtTypesRequest
    ): Resource<Unit>

    /**
     * Same paging shape as characterTypes; the items are read from the artTypes key of
     * ListArtTypesResponse.
     */
    @GET("artTypes")
    suspend fun fetchArtTypes(
        @Query("pageSize") pageSize: Int,
        @Query("pageToken") pageToken: String?
    ): Resource<ListArtTypesResponse>

    /**
     * Updates the user's preferred story types.
     */
    @PATCH("users/me/preferences")
    suspend fun updateStoryTypes(
        @Query("updateMask") updateMask: String,
        @Body request: SubmitStoryTypesRequest
    ): Resource<Unit>

    /**
     * Story-type listing; a non-null pageToken is added as a query value, and the items are read
     * from the storyTypes key.
     */
    @GET("storyTypes")
    suspend fun fetchStoryTypes(
        @Query("pageSize") pageSize: Int,
        @Query("pageToken") pageToken: String?
    ): Resource<ListStoryTypesResponse>

    /**
     * Updates the user's age group.
     */
    @PATCH("users/me/preferences")
    suspend fun updateAgeGroup(
        @Query("updateMask") updateMask: String,
        @Body request: SubmitAgeGroupRequest
    ): Resource<Unit>
}
