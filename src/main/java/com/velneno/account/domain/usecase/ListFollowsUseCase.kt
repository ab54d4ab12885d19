package com.velneno.account.domain.usecase

import javax.inject.Inject

import com.velneno.account.domain.repository.AccountRepository

class ListFollowsUseCase @Inject constructor(private val accountRepository: AccountRepository){
    /** Who follows userId, page by page. */
    fun getFollowers(userId: String) = accountRepository.observeFollowers(userId)

    /** Whom userId follows, page by page. */
    fun getFollowings(userId: String) = accountRepository.observeUserFollows(userId)
}
