package com.velneno.account.domain.usecase

import javax.inject.Inject

import com.velneno.account.domain.repository.AccountRepository
import com.velneno.common.domain.usecase.UnfollowUserUseCase

class UnfollowUserUseCaseImpl @Inject constructor(private val accountRepository: AccountRepository) :
    UnfollowUserUseCase {
    /** The repository, for callers that reach it through this use case. */
    val repository: AccountRepository get() = accountRepository

    override suspend operator fun invoke(userId: String) = accountRepository.unfollowUser(userId)
}
