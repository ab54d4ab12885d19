package com.velneno.common.domain.usecase

import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.ListUserPersonasDomainEntity

interface ListUserPersonasUseCase {
    /** One numbered page (from 1) of the signed-in user's personas. */
    suspend operator fun invoke(page: Int?, pageSize: Int?): Resource<ListUserPersonasDomainEntity?>
}
