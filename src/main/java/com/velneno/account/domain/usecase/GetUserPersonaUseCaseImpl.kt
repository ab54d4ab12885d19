/*
 * Implements the shared GetUserPersonaUseCase by loading one persona by id from AccountRepository
 * and returning its Resource unchanged.
 */
package com.velneno.account.domain.usecase

import javax.inject.Inject

import com.velneno.account.domain.repository.AccountRepository
import com.velneno.common.domain.usecase.GetUserPersonaUseCase

class GetUserPersonaUseCaseImpl @Inject constructor(private val repository: AccountRepository):
GetUserPersonaUseCase{
    override suspend operator fun invoke(personaId: String) = repository.getUserPersona(personaId)
}
