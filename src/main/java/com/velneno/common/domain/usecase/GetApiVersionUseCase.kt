package com.velneno.common.domain.usecase

import com.velneno.common.domain.repository.CommonRepository

class GetApiVersionUseCase(
    private val repository: CommonRepository
)
