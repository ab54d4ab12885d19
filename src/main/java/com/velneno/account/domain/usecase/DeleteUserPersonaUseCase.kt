package com.velneno.account.domain.usecase

import com.velneno.account.domain.repository.AccountRepository

class DeleteUserPersonaUseCase(private val repository: AccountRepository) {
}
