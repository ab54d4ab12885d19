package com.velneno.search_engine.data.remote.services

/**
 * Has no methods, so callers reach the endpoints through remoteService directly.
 */
class SearchRemoteDataSource(
    val remoteService: SearchRemoteService
)
