package com.velneno.common.domain.usecase

import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.CharacterDomainEntity

interface GetCharacterDetailUseCase {
    /** The character with this id, as its page shows it. */
    suspend operator fun invoke(characterId: String): Resource<CharacterDomainEntity>
}
