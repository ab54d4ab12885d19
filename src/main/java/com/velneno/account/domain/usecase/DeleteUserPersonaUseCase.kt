/*
 * Deletes one persona by id, passing the repository's Resource<Unit> through without mapping.
 */
package com.velneno.account.domain.usecase

import javax.inject.Inject

import com.velneno.account.domain.repository.AccountRepository

class DeleteUserPersonaUseCase @Inject constructor(val repository: AccountRepository) {
    suspend operator fun invoke(personaId: String) = repository.deleteUserPersona(personaId)
}
