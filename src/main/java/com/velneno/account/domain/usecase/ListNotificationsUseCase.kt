package com.velneno.account.domain.usecase

import com.velneno.account.domain.repository.AccountRepository

class ListNotificationsUseCase(private val repository: AccountRepository) {
}
