package com.velneno.common.domain.repository

interface CommonRepository {
    /**
     * Suspends, so it must be called from a coroutine or another suspend function.
     */
    suspend fun getApiVersion(): String
}
