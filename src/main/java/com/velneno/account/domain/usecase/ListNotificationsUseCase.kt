package com.velneno.account.domain.usecase

import javax.inject.Inject

import com.velneno.account.domain.repository.AccountRepository

class ListNotificationsUseCase @Inject constructor(private val repository: AccountRepository) {
    /** The signed-in user's notifications, newest first; params is unused. */
    operator fun invoke(params: Any?) = repository.observeNotifications()
}
