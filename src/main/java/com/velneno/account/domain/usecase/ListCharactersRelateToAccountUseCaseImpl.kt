package com.velneno.account.domain.usecase

import javax.inject.Inject

import androidx.paging.PagingSource
import com.velneno.account.domain.repository.AccountRepository
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.Filter
import com.velneno.common.domain.entity.PageOptions
import com.velneno.common.domain.entity.Sorting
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

    /**
     * One page of the signed-in user's characters (GET users/me/characters), as the create-from-Simulink sheet's
     * pager asks for it by page number. That endpoint takes no sorting or filter query, so those pass unused.
     */
    suspend operator fun invoke(
        pageOptions: PageOptions,
        sorting: Sorting,
        filters: List<Filter>,
    ): Resource<List<CharacterDomainEntity>> {
        val response = repository.listMyCharacters(pageToken = ((pageOptions.page - 1) * PAGE_SIZE).toString(), pageSize = PAGE_SIZE)
        return Resource(status = response.status, data = response.data?.characters, message = response.message)
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
