/*
 * A page of users and its next-page token, marked stable for Compose.
 */
package com.velneno.account.domain.entity

import androidx.compose.runtime.Immutable
import com.velneno.common.domain.entity.UserDomainEntity

@Immutable
data class ListFollowDomainEntity(
    val nextPageToken: String?,
    val users: List<UserDomainEntity>
)
