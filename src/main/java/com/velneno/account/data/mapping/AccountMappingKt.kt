/*
 * Turns account-related network DTOs into domain entities and replaces each missing field with a
 * fixed default: empty text, false flags, an empty list or a fallback enum. Domain code therefore
 * never gets null from these fields.
 */
package com.velneno.account.data.mapping

import com.velneno.account.data.remote.dto.ListFollowResponse
import com.velneno.account.data.remote.dto.NotificationDto
import com.velneno.account.data.remote.dto.UpdateUserPreferenceResponse
import com.velneno.account.domain.entity.ListFollowDomainEntity
import com.velneno.account.domain.entity.UpdateUserPreferenceResponseDomainEntity
import com.velneno.common.data.mapping.toUserDomain
import com.velneno.common.domain.entity.NotificationDomainEntity
import com.velneno.common.domain.entity.UserDomainEntity

/**
 * A missing user list becomes an empty list, while nextPageToken is copied unchanged and can still
 * be null.
 */
fun ListFollowResponse.toListFollowDomainEntity(): ListFollowDomainEntity {
    return ListFollowDomainEntity(
        nextPageToken = this.nextPageToken,
        users = users?.map { it.toUserDomain() } ?: emptyList()
    )
}

/**
 * appearance is compared against each Theme entry's value. A null string, or one that no entry
 * has, falls back to Theme.System.
 */
fun UpdateUserPreferenceResponse.toUpdateUserPreferenceDomainEntity(): UpdateUserPreferenceResponseDomainEntity {
    return UpdateUserPreferenceResponseDomainEntity(
        createTime = this.createTime ?: "",
        deleteTime = this.deleteTime ?: "",
        id = this.id ?: "",
        nsfw = this.nsfw ?: false,
        skippedRedeemInvitation = this.skippedRedeemInvitation ?: false,
        streaming = this.streaming ?: false,
        updateTime = this.updateTime ?: "",
        userId = this.userId ?: "",
        appearance = UserDomainEntity.Theme.entries.find { theme -> theme.value == this.appearance }
            ?: UserDomainEntity.Theme.System,
        conversationBackgroundEnabled = this.conversationBackgroundEnabled ?: false
    )
}

/**
 * The notification type's title and the raw metadata go together to fromTypeAndData, which picks
 * the detail type. A null notificationType passes a null type.
 */
fun NotificationDto.toNotificationDomainEntity(): NotificationDomainEntity {
    return NotificationDomainEntity(
        id = this.id ?: "",
        body = this.body ?: "",
        imageUrl = this.imageUrl ?: "",
        read = this.read ?: false,
        title = this.title ?: "",
        createTime = this.createTime ?: "",
        notificationDetailType = NotificationDomainEntity.NotificationDetailType.fromTypeAndData(
            type = this.notificationType?.title,
            data = this.metadata
        )
    )
}
