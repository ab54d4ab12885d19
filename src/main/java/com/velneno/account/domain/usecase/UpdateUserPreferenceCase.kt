package com.velneno.account.domain.usecase

import com.velneno.account.domain.repository.AccountRepository

class UpdateUserPreferenceCase(private val repository: AccountRepository) {
}
