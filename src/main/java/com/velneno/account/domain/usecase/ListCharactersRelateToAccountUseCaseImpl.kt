package com.velneno.account.domain.usecase

import javax.inject.Inject

import androidx.paging.PagingSource
import com.velneno.account.domain.repository.AccountRepository
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.usecase.ListCharactersRelateToAccountUseCase

class ListCharactersRelateToAccountUseCaseImpl @Inject constructor(
    private val repository: AccountRepository
) : ListCharactersRelateToAccountUseCase {
    /**
     * The CharacterType is passed straight through. The result is star-projected, so callers must
     * supply their own key and value types.
     */
    override fun createPagingSource(visibility: CharacterDomainEntity.CharacterType): PagingSource<*, *> {
        return repository.getCharactersRelateToAccountPagingSource(visibility)
    }

    /** The signed-in user's characters of one type, page by page. */
    operator fun invoke(characterListFlow: CharacterDomainEntity.CharacterType) =
        repository.observeCharacters(characterListFlow, null)

    /** The characters made from characterId (its simulinks), page by page. */
    operator fun invoke(characterId: String) = repository.observeSimulinkCharacters(characterId)

    /** Another user's public characters, page by page. */
    fun listPublicCharacters(userId: String) = repository.observePublicCharacters(userId)
}
