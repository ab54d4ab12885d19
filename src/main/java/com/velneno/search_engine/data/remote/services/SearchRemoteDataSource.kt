package com.velneno.search_engine.data.remote.services

/**
 * Callers reach most endpoints through remoteService directly; the creator paging sources go
 * through the two members below.
 */
class SearchRemoteDataSource(
    val remoteService: SearchRemoteService
) {
    suspend fun searchCreators(searchKeyword: String, limit: Int, startPageToken: String?) =
        remoteService.searchUsers(searchKeyword, limit, startPageToken)

    suspend fun fetchSearchCreatorHistory(limit: Int, startPageToken: String?) =
        remoteService.getRecentCreatorSearches(limit, startPageToken)
}
