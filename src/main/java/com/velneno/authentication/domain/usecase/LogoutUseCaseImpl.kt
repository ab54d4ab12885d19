/*
 * Implements LogoutUseCase by forwarding invoke to AuthRepository.logout and returning its
 * Resource unchanged.
 */
package com.velneno.authentication.domain.usecase

import com.velneno.authentication.domain.repository.AuthRepository
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.usecase.LogoutUseCase
import javax.inject.Inject

class LogoutUseCaseImpl @Inject constructor(
    val repository: AuthRepository
) : LogoutUseCase {
    suspend operator fun invoke(): Resource<Unit> = repository.logout()
}
