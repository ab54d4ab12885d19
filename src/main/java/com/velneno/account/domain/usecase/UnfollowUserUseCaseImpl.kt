package com.velneno.account.domain.usecase

import com.velneno.account.domain.repository.AccountRepository
import com.velneno.common.domain.usecase.UnfollowUserUseCase

class UnfollowUserUseCaseImpl(private val accountRepository: AccountRepository) :
    UnfollowUserUseCase {
}
