package com.velneno.account.domain.usecase

import com.velneno.account.domain.repository.AccountRepository

class DeleteUserMeCase(private val repository: AccountRepository) {
}
