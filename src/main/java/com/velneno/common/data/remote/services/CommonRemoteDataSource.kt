package com.velneno.common.data.remote.services

/**
 * Wraps the health-check service and declares no members of its own.
 */
class CommonRemoteDataSource(
    private val service: CommonNoVersionRemoteService
)
