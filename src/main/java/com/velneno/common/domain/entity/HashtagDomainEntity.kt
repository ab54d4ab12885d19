package com.velneno.common.domain.entity

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * @property id unique identifier of this hashtag.
 * @property displayName readable name.
 */
@Parcelize
data class HashtagDomainEntity(
    val id: String,
    val displayName: String,
) : Parcelable
