/*
 * Fetches another user's profile by id, returning the repository's nullable-entity Resource
 * without mapping.
 */
package com.velneno.account.domain.usecase

import javax.inject.Inject

import com.velneno.account.domain.repository.AccountRepository

class GetUserDetailUseCase @Inject constructor(private val repository: AccountRepository) {
    /** Another user's profile (GET users/{userId}). */
    suspend operator fun invoke(userId: String) = repository.getUserDetail(userId)
}
