package com.velneno.account.domain.usecase

import javax.inject.Inject

import com.velneno.account.domain.repository.AccountRepository

class ReadNotificationUseCase @Inject constructor(private val accountRepository: AccountRepository) {
    /** Opening a notification marks it read on the server. */
    suspend fun readNotification(notificationId: String) = accountRepository.getNotification(notificationId)

    suspend fun readAllNotifications() = accountRepository.readAllNotifications()
}
