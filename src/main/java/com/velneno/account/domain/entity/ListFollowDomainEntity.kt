package com.velneno.account.domain.entity

import androidx.compose.runtime.Immutable

@Immutable
data class ListFollowDomainEntity(
    val nextPageToken: String?,
    val users: List<FollowDomainEntity>
)
