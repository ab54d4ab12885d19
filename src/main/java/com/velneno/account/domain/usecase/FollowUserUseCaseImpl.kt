/*
 * Implements the shared FollowUserUseCase by creating a follow through AccountRepository, and also
 * exposes that repository.
 */
package com.velneno.account.domain.usecase

import javax.inject.Inject

import com.velneno.account.domain.repository.AccountRepository
import com.velneno.common.domain.usecase.FollowUserUseCase

class FollowUserUseCaseImpl @Inject constructor(private val accountRepository: AccountRepository) :
    FollowUserUseCase {
    /** The repository, for callers that unfollow through this use case. */
    val repository: AccountRepository get() = accountRepository

    /**
     * Returns the repository's Resource<FollowEntity?> as is, so the new follow record reaches the
     * caller.
     */
    override suspend operator fun invoke(userId: String) = accountRepository.createFollow(userId)
}
