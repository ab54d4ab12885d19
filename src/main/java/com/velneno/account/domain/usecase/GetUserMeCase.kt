package com.velneno.account.domain.usecase

import com.velneno.account.domain.repository.AccountRepository

class GetUserMeCase(private val repository: AccountRepository) {
}
