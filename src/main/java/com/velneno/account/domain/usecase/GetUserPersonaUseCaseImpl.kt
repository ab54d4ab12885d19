package com.velneno.account.domain.usecase

import com.velneno.account.domain.repository.AccountRepository
import com.velneno.common.domain.usecase.GetUserPersonaUseCase

class GetUserPersonaUseCaseImpl(private val repository: AccountRepository):
GetUserPersonaUseCase{
}
