/*
 * A page of notifications and its next-page token, marked stable for Compose.
 */
package com.velneno.account.domain.entity

import androidx.compose.runtime.Immutable
import com.velneno.common.domain.entity.NotificationDomainEntity

@Immutable
data class ListNotificationDomainEntity(
    val nextPageToken: String?,
    val notifications: List<NotificationDomainEntity>
)
