/*
 * Wraps account deletion in an invocable use case; the repository's Resource<Unit> comes back
 * unchanged, so callers check its status themselves.
 */
package com.velneno.account.domain.usecase

import javax.inject.Inject

import com.velneno.account.domain.repository.AccountRepository
import com.velneno.common.data.remote.util.Resource

class DeleteUserMeCase @Inject constructor(private val repository: AccountRepository) {
    /** Deletes the signed-in account (DELETE users/me). */
    suspend operator fun invoke(): Resource<Unit> = repository.deleteUserMe()
}
