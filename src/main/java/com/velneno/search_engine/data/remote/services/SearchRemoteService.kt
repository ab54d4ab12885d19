/*
 * Declares the Retrofit endpoints for search, recent-search history, trending characters, rising
 * creators, and creating or clearing history entries. Paged calls take a pageSize and an optional
 * pageToken copied from the previous nextPageToken; Retrofit omits a null query parameter, so null
 * asks for the first page.
 */
package com.velneno.search_engine.data.remote.services

import com.velneno.common.data.remote.dto.ListCharactersResponse
import com.velneno.common.data.remote.dto.ListUsersResponse
import com.velneno.common.data.remote.util.Resource
import com.velneno.search_engine.data.remote.dto.CreateSearchHistoryRequest
import com.velneno.search_engine.data.remote.dto.DeleteSearchHistoryRequest
import com.velneno.search_engine.data.remote.dto.ListSearchCharacterHistoryResponse
import com.velneno.search_engine.data.remote.dto.ListSearchCreatorHistoryResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SearchRemoteService {

    //Search
    @GET("./characters:search")
    suspend fun searchCharacters(
        @Query(value = "q") query: String,
        @Query(value = "pageSize") pageSize: Int,
        @Query("pageToken") pageToken: String?,
    ): Resource<ListCharactersResponse>

    /**
     * Paths start with ./ because a bare relative path with a colon, such as users:search, would
     * be read as a URL with its own scheme instead of being resolved against the base URL.
     */
    @GET("./users:search")
    suspend fun searchUsers(
        @Query(value = "q") query: String,
        @Query(value = "pageSize") pageSize: Int,
        @Query("pageToken") pageToken: String?
    ): Resource<ListUsersResponse>

    //History
    @GET("./characters:getRecentSearches")
    suspend fun getRecentCharacterSearches(
        @Query(value = "pageSize") pageSize: Int,
        @Query("pageToken") pageToken: String?,
    ): Resource<ListSearchCharacterHistoryResponse>

    @GET("./users:getRecentSearches")
    suspend fun getRecentCreatorSearches(
        @Query(value = "pageSize") pageSize: Int,
        @Query("pageToken") pageToken: String?,
    ): Resource<ListSearchCreatorHistoryResponse>

    @GET("./characters:getTrendingCharacters")
    suspend fun getTrendingCharacters(): Resource<ListCharactersResponse>

    @GET("./users:getRisingCreators")
    suspend fun getRisingCreators(): Resource<ListUsersResponse>

    /**
     * This path has no colon, so it needs no ./ prefix to resolve against the base URL.
     */
    @POST("searchHistories")
    suspend fun createSearchHistory(@Body request: CreateSearchHistoryRequest): Resource<Unit>

    /**
     * The kind of history to clear is sent as targetType in the JSON body.
     */
    @POST("./searchHistories:removeAll")
    suspend fun removeAllSearchHistories(@Body request: DeleteSearchHistoryRequest): Resource<Unit>

}
