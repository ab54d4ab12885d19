package com.velneno.account.domain.usecase

import com.velneno.account.domain.repository.AccountRepository

class UpdateNotificationSettingUseCase(private val repository: AccountRepository) {
}
