/*
 * Holds the injected Retrofit service that the repository calls for remote requests.
 */
package com.velneno.core.data.remote.services

import javax.inject.Inject

class MainRemoteDataSource @Inject constructor(
    val service: MainRemoteService
)
