package com.velneno.account.domain.usecase

import androidx.paging.PagingSource
import com.velneno.account.domain.repository.AccountRepository
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.usecase.ListCharactersRelateToAccountUseCase

class ListCharactersRelateToAccountUseCaseImpl(
    private val repository: AccountRepository
) : ListCharactersRelateToAccountUseCase {
    /**
     * The CharacterType is passed straight through. The result is star-projected, so callers must
     * supply their own key and value types.
     */
    override fun createPagingSource(visibility: CharacterDomainEntity.CharacterType): PagingSource<*, *> {
        return repository.getCharactersRelateToAccountPagingSource(visibility)
    }
}
