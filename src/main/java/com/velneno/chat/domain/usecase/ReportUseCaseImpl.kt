package com.velneno.chat.domain.usecase

import javax.inject.Inject

import com.velneno.chat.domain.repository.CharacterDetailRepository
import com.velneno.common.domain.usecase.ReportUseCase

class ReportUseCaseImpl @Inject constructor(
    private val repository: CharacterDetailRepository
): ReportUseCase {

    /**
     * The reasons list is forwarded as is; empty or duplicate entries are not filtered. The
     * description is the user's own words.
     */
    override suspend operator fun invoke(characterId: String, reasons: List<String>, description: String) =
        repository.reportCharacter(ArrayList(reasons), characterId, description)

    override suspend operator fun invoke(userId: String, reason: String) =
        repository.reportUser(userId, reason)

}
