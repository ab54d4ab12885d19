package com.velneno.chat.domain.usecase

import com.velneno.chat.domain.repository.CharacterDetailRepository
import com.velneno.common.domain.usecase.ReportUseCase

class ReportUseCaseImpl (
    private val repository: CharacterDetailRepository
): ReportUseCase {

    /**
     * The reasons list is forwarded as is; empty or duplicate entries are not filtered.
     */
    override suspend operator fun invoke(characterId: Int, reasons: List<String>) =
        repository.report(characterId, reasons)

}
