/*
 * Implements CommonRepository by calling the health check on the remote data source's service. It
 * maps the payload to an ApiVersionEntity that keeps only info.app.version. Status and message
 * pass through unchanged, and a null payload gives null data.
 */
package com.velneno.common.data.repository

import com.velneno.common.data.remote.services.CommonRemoteDataSource
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.ApiVersionEntity
import com.velneno.common.domain.repository.CommonRepository
import javax.inject.Inject

class CommonRepositoryImpl @Inject constructor(private val remoteDataSource: CommonRemoteDataSource) :
    CommonRepository {
    override suspend fun getApiVersion(): Resource<ApiVersionEntity> {
        val response = remoteDataSource.service.checkHealth()
        return Resource(
            status = response.status,
            response.data?.let { ApiVersionEntity(version = it.info.app.version) },
            response.message
        )
    }
}
