package com.velneno.account.domain.usecase

import com.velneno.account.domain.repository.AccountRepository
import com.velneno.common.domain.usecase.FollowUserUseCase

class FollowUserUseCaseImpl(private val accountRepository: AccountRepository) :
    FollowUserUseCase {
}
