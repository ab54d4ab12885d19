package com.velneno.core.data.remote.services

/**
 * Holds the service so repositories reach its endpoints through this one object.
 */
class MainRemoteDataSource(
    val service: MainRemoteService
)
