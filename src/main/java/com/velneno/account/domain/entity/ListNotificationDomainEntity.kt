package com.velneno.account.domain.entity

import androidx.compose.runtime.Immutable

@Immutable
data class ListNotificationDomainEntity(
    val nextPageToken: String?,
    val notifications: List<NotificationDomainEntity>
)
