package com.velneno.common.domain.usecase

import com.velneno.common.data.remote.util.Resource

interface ReportUseCase {
    /** Reports a character for the given reasons and the user's own description. */
    suspend operator fun invoke(characterId: String, reasons: List<String>, description: String): Resource<Unit>

    /** Reports a user, with the reason the reporter wrote. */
    suspend operator fun invoke(userId: String, reason: String): Resource<Unit>
}
