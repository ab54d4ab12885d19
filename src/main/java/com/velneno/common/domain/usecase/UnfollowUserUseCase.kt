package com.velneno.common.domain.usecase

import com.velneno.common.data.remote.util.Resource

interface UnfollowUserUseCase {
    /** Stops following the user with this id. */
    suspend operator fun invoke(userId: String): Resource<*>
}
