/*
 * Supplies paging sources for an account's character lists. Each call builds a new source from the
 * use case and overwrites the matching field on the view model, so that field always holds the
 * most recently created source for its list. The result is cast to the String-keyed
 * CharacterDomainEntity source type that the function type declares.
 */
package com.velneno.account.presentation.profileDetail

import com.velneno.account.domain.usecase.ListCharactersRelateToAccountUseCaseImpl
import androidx.paging.PagingSource
import com.velneno.common.domain.entity.CharacterDomainEntity

internal class ProfileUserLoadCharactersAction(
    private val viewModel: ProfileUserViewModel,
    private val listCharactersRelateToAccountUseCaseImpl: ListCharactersRelateToAccountUseCaseImpl,
    private val kind: Int,
) : () -> PagingSource<String, CharacterDomainEntity> {
    // Creates the paging source for the character type, keeps it on the view model and returns it
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): PagingSource<String, CharacterDomainEntity> =
        (
        when (kind) {
            0 -> listCharactersRelateToAccountUseCaseImpl.createPagingSource(CharacterDomainEntity.CharacterType.Public)
                .also { viewModel.firstPagingSource = it }
            1 -> listCharactersRelateToAccountUseCaseImpl.createPagingSource(CharacterDomainEntity.CharacterType.Private)
                .also { viewModel.secondPagingSource = it }
            else -> listCharactersRelateToAccountUseCaseImpl.createPagingSource(CharacterDomainEntity.CharacterType.Rated)
                .also { viewModel.thirdPagingSource = it }
        }) as PagingSource<String, CharacterDomainEntity>
}
