package com.velneno.common.domain.usecase

import com.velneno.common.data.remote.util.Resource

interface DeleteCharacterUseCase {
    /** Deletes the signed-in user's own character. */
    suspend operator fun invoke(characterId: String): Resource<Unit>
}
