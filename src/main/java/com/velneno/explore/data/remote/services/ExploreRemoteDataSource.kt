package com.velneno.explore.data.remote.services

import javax.inject.Inject

/**
 * Holds the Retrofit service that the repository calls directly; the paging source lists
 * characters through [listCharacter].
 */
class ExploreRemoteDataSource @Inject constructor(
    val exploreService: ExploreRemoteService
) {
    /** One page of characters: [isFiltered] is the curated flag, [searchQuery] the category ids. */
    suspend fun listCharacter(isFiltered: Boolean, pageSize: Int, pageToken: String?, searchQuery: String?) =
        exploreService.listCharacters(isFiltered, pageSize, pageToken, searchQuery)
}
