/*
 * Domain form of the preference-update reply: the user's preference flags, the theme, and the ids
 * and timestamps, all non-null.
 */
package com.velneno.account.domain.entity

import com.velneno.common.domain.entity.UserDomainEntity

data class UpdateUserPreferenceResponseDomainEntity(
    val createTime: String,
    val deleteTime: String,
    val id: String,
    val nsfw: Boolean,
    val skippedRedeemInvitation: Boolean,
    val streaming: Boolean,
    val conversationBackgroundEnabled: Boolean,
    val updateTime: String,
    val userId: String,
    val appearance: UserDomainEntity.Theme
)
