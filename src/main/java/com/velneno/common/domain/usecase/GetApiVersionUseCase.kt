/*
 * Injectable use case that forwards to CommonRepository.getApiVersion and returns its Resource
 * unchanged, so any success, error or loading state comes from the repository.
 */
package com.velneno.common.domain.usecase

import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.ApiVersionEntity
import com.velneno.common.domain.repository.CommonRepository
import javax.inject.Inject

class GetApiVersionUseCase @Inject constructor(
    private val repository: CommonRepository
) {
    /** The backend's version, read from its health check. */
    suspend operator fun invoke(): Resource<ApiVersionEntity> = repository.getApiVersion()
}
