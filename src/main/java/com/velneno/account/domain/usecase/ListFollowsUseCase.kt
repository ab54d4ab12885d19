package com.velneno.account.domain.usecase

import com.velneno.account.domain.repository.AccountRepository

class ListFollowsUseCase (private val accountRepository: AccountRepository){
}
