package com.velneno.explore.data.remote.services

/**
 * Holds the Retrofit service that the repository and the paging source call directly.
 */
class ExploreRemoteDataSource(
    val exploreService: ExploreRemoteService
)
