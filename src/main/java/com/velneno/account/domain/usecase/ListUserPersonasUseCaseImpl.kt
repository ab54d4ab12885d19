package com.velneno.account.domain.usecase

import com.velneno.account.domain.repository.AccountRepository
import com.velneno.common.domain.usecase.ListUserPersonasUseCase

class ListUserPersonasUseCaseImpl(
    private val repository: AccountRepository
): ListUserPersonasUseCase {
}
