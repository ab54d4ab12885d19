/*
 * Repository contract with one suspending call that returns the API version wrapped in Resource.
 */
package com.velneno.common.domain.repository

import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.ApiVersionEntity

interface CommonRepository {
    suspend fun getApiVersion(): Resource<ApiVersionEntity>
}
