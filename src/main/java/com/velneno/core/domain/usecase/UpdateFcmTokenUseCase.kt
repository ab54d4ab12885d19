package com.velneno.core.domain.usecase

import com.velneno.core.domain.repository.MainRepository

/**
 * Holds the repository through which FCM token updates are sent.
 */
class UpdateFcmTokenUseCase(private val repository: MainRepository)
