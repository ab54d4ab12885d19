package com.velneno.account.domain.usecase

import com.velneno.account.domain.repository.AccountRepository

class ReadNotificationUseCase(private val accountRepository: AccountRepository) {
}
