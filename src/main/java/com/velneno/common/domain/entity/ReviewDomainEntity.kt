/*
 * Review as a Parcelable value; every field defaults to empty, zero or a default UserDomainEntity,
 * so it can be built with no arguments.
 */
package com.velneno.common.domain.entity

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ReviewDomainEntity(
    val id: String = "",
    val content: String = "",
    val helpful: Int = 0,
    val rating: Int = 0,
    val title: String = "",
    val unHelpful: Int = 0,
    val createTime: String = "",
    val updateTime: String = "",
    val user: UserDomainEntity = UserDomainEntity(),
) : Parcelable
