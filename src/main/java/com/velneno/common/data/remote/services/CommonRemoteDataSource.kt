/*
 * Holds the injected CommonNoVersionRemoteService in a public property so callers can reach it.
 */
package com.velneno.common.data.remote.services

import javax.inject.Inject

class CommonRemoteDataSource @Inject constructor(
    val service: CommonNoVersionRemoteService
)
