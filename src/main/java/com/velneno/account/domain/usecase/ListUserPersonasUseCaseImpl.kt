/*
 * Implements the shared ListUserPersonasUseCase by forwarding the optional page and pageSize
 * unchanged to AccountRepository and returning its Resource as is.
 */
package com.velneno.account.domain.usecase

import javax.inject.Inject

import com.velneno.account.domain.repository.AccountRepository
import com.velneno.common.domain.usecase.ListUserPersonasUseCase

class ListUserPersonasUseCaseImpl @Inject constructor(
    val repository: AccountRepository
): ListUserPersonasUseCase {
    override suspend operator fun invoke(page: Int?, pageSize: Int?) = repository.listUserPersonas(page, pageSize)
}
