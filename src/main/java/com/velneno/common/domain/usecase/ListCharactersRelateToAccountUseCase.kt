package com.velneno.common.domain.usecase

import androidx.paging.PagingSource
import com.velneno.common.domain.entity.CharacterDomainEntity

interface ListCharactersRelateToAccountUseCase {
    /** A fresh paging source over the signed-in user's characters of one type. */
    fun createPagingSource(visibility: CharacterDomainEntity.CharacterType): PagingSource<*, *>
}
