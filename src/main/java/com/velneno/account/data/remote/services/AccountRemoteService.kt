/*
 * Declares the account area's HTTP endpoints for Retrofit, which generates the implementation.
 * Each method suspends and returns a Resource typed by the response DTO, or by Unit where no body
 * is read. The calls cover the signed-in user under users/me, other users by id, personas,
 * character lists, notifications, preferences and follows. AccountRemoteDataSource holds an
 * instance and forwards its three character-list helpers to listCharacters, listSimulinkCharacters
 * and listUserCharacters. Most lists page by a pageSize and pageToken pair, but listUserPersonas
 * pages by page and limit.
 */
package com.velneno.account.data.remote.services

import com.velneno.account.data.remote.dto.CreateUserPersonaRequest
import com.velneno.account.data.remote.dto.ListFollowResponse
import com.velneno.account.data.remote.dto.ListNotificationsResponse
import com.velneno.account.data.remote.dto.NotificationDto
import com.velneno.account.data.remote.dto.UpdateNotificationSettingsRequest
import com.velneno.account.data.remote.dto.UpdateUserPersonaRequest
import com.velneno.account.data.remote.dto.UpdateUserPreferenceRequest
import com.velneno.account.data.remote.dto.UpdateUserPreferenceResponse
import com.velneno.account.data.remote.dto.UpdateUserProfileRequest
import com.velneno.common.data.remote.dto.FollowDto
import com.velneno.common.data.remote.dto.ListCharactersResponse
import com.velneno.common.data.remote.dto.ListUserPersonasResponse
import com.velneno.common.data.remote.dto.UserDto
import com.velneno.common.data.remote.dto.UserPersonaDto
import com.velneno.common.data.remote.util.Resource
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AccountRemoteService {
    /**
     * The literal segment me names the signed-in user, while getUser below reaches any other user
     * through the userId path parameter.
     */
    @GET("users/me")
    suspend fun getUserMe(): Resource<UserDto>

    @GET("users/{userId}")
    suspend fun getUser(
        @Path("userId") userId: String,
    ): Resource<UserDto>

    /**
     * updateMask is non-nullable, so it is always sent in the query string next to the body,
     * unlike the nullable paging parameters, which Retrofit leaves out when null.
     */
    @PATCH("users/me/profiles")
    suspend fun updateUserProfile(
        @Query("updateMask") updateMask: String,
        @Body request: UpdateUserProfileRequest,
    ): Resource<Unit>

    /**
     * Either parameter may be null, and Retrofit then omits it from the URL.
     */
    @GET("users/me/personas")
    suspend fun listUserPersonas(
        @Query("page") page: Int?,
        @Query("limit") limit: Int?,
    ): Resource<ListUserPersonasResponse>

    @GET("users/me/personas/{personaId}")
    suspend fun getUserPersona(
        @Path("personaId") personaId: String,
    ): Resource<UserPersonaDto>

    @POST("users/me/personas")
    suspend fun createUserPersona(
        @Body request: CreateUserPersonaRequest,
    ): Resource<UserPersonaDto>

    /**
     * Combines the persona id in the path with the same updateMask and body pattern as
     * updateUserProfile.
     */
    @PATCH("users/me/personas/{personaId}")
    suspend fun updateUserPersona(
        @Path("personaId") personaId: String,
        @Query("updateMask") updateMask: String,
        @Body request: UpdateUserPersonaRequest,
    ): Resource<Unit>

    @DELETE("users/me/personas/{personaId}")
    suspend fun deleteUserPersona(
        @Path("personaId") personaId: String,
    ): Resource<Unit>

    /**
     * Each null argument is dropped from the query string, so a call with type and displayName
     * both null sends the request without those two parameters.
     */
    @GET("users/me/characters")
    suspend fun listCharacters(
        @Query("pageSize") pageSize: Int?,
        @Query("pageToken") pageToken: String?,
        @Query("type") type: String?,
        @Query("displayName") displayName: String?,
    ): Resource<ListCharactersResponse>

    @GET("users/{userId}/characters")
    suspend fun listUserCharacters(
        @Path("userId") userId: String,
        @Query("pageSize") pageSize: Int?,
        @Query("pageToken") pageToken: String?,
    ): Resource<ListCharactersResponse>

    /**
     * AccountRemoteDataSource passes its character argument straight into the characterId segment.
     */
    @GET("characters/{characterId}/simulinks")
    suspend fun listSimulinkCharacters(
        @Path("characterId") characterId: String,
        @Query("pageSize") pageSize: Int?,
        @Query("pageToken") pageToken: String?,
    ): Resource<ListCharactersResponse>

    /**
     * Sent as a POST with the whole request as its body and no updateMask, unlike the PATCH
     * updates.
     */
    @POST("users/me/notificationSettings")
    suspend fun updateNotificationSettings(
        @Body request: UpdateNotificationSettingsRequest,
    ): Resource<Unit>

    @GET("users/me/notifications")
    suspend fun listNotifications(
        @Query("pageSize") pageSize: Int?,
        @Query("pageToken") pageToken: String?,
    ): Resource<ListNotificationsResponse>

    @GET("users/me/notifications/{notificationId}")
    suspend fun getNotification(
        @Path("notificationId") notificationId: String?,
    ): Resource<NotificationDto>

    /**
     * The colon suffix is part of the fixed path, so this POST carries no body or parameters.
     */
    @POST("users/me/notifications:readAll")
    suspend fun readAllNotifications(): Resource<Unit>

    /**
     * Uses the same users/me path as getUserMe, but with DELETE.
     */
    @DELETE("users/me")
    suspend fun deleteUserMe(): Resource<Unit>

    /**
     * The only PATCH here whose reply has a body, decoded as UpdateUserPreferenceResponse.
     */
    @PATCH("users/me/preferences")
    suspend fun updateUserPreference(
        @Query("updateMask") updateMask: String,
        @Body request: UpdateUserPreferenceRequest,
    ): Resource<UpdateUserPreferenceResponse>

    /**
     * listFollowing takes identical parameters, and the two differ only in the final path segment.
     */
    @GET("users/{userId}/followers")
    suspend fun listFollowers(
        @Path("userId") userId: String,
        @Query("pageSize") pageSize: Int?,
        @Query("pageToken") pageToken: String?,
    ): Resource<ListFollowResponse>

    @GET("users/{userId}/following")
    suspend fun listFollowing(
        @Path("userId") userId: String,
        @Query("pageSize") pageSize: Int?,
        @Query("pageToken") pageToken: String?,
    ): Resource<ListFollowResponse>

    /**
     * followUser and unfollowUser share the users/{userId}/follows path and differ only by POST
     * versus DELETE; only the POST returns a FollowDto.
     */
    @POST("users/{userId}/follows")
    suspend fun followUser(
        @Path("userId") userId: String,
    ): Resource<FollowDto>

    @DELETE("users/{userId}/follows")
    suspend fun unfollowUser(
        @Path("userId") userId: String,
    ): Resource<Unit>
}
