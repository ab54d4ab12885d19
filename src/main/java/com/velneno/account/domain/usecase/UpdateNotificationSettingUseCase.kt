package com.velneno.account.domain.usecase

import javax.inject.Inject

import com.velneno.account.domain.repository.AccountRepository

class UpdateNotificationSettingUseCase @Inject constructor(val repository: AccountRepository) {
    /** Turns one kind of notification (its API name) on or off. */
    suspend operator fun invoke(enable: Boolean, settingName: String) =
        repository.updateNotificationSettings(value = enable, id = settingName)
}
