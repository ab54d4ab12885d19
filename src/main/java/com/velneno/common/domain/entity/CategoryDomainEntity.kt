package com.velneno.common.domain.entity

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * @property id unique identifier of this category.
 * @property displayName readable name.
 * @property description readable description.
 */
@Parcelize
data class CategoryDomainEntity(
    val description: String,
    val displayName: String,
    val id: String,
) : Parcelable {

    /**
     * For categories without a description: description becomes an empty string, not null, so
     * readers never need a null check.
     */
    constructor(displayName: String, id: String) :
            this(
                description = "",
                displayName = displayName,
                id = id,
            )
}
