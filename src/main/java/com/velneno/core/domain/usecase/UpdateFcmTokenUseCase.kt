package com.velneno.core.domain.usecase

import javax.inject.Inject

import com.velneno.common.data.remote.util.Resource
import com.velneno.core.domain.repository.MainRepository

/**
 * Holds the repository through which FCM token updates are sent.
 */
class UpdateFcmTokenUseCase @Inject constructor(private val repository: MainRepository) {
    /** Sends the token with `PATCH users/me/devices?updateMask=fcmToken`; an unchanged token is skipped. */
    suspend operator fun invoke(fcmToken: String): Resource<Unit> = repository.sendFcmToken(fcmToken)
}
