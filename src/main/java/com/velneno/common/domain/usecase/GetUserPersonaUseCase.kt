package com.velneno.common.domain.usecase

import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.UserPersonaDomainEntity

interface GetUserPersonaUseCase {
    /** One of the signed-in user's personas. */
    suspend operator fun invoke(personaId: String): Resource<UserPersonaDomainEntity?>
}
