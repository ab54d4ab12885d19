package com.velneno.account.domain.usecase

import com.velneno.account.domain.repository.AccountRepository

class GetUserDetailUseCase(private val repository: AccountRepository) {
}
