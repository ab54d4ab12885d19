/*
 * Gson-parsed hashtag: an id plus an optional displayName, which defaults to null when built
 * directly in Kotlin.
 */
package com.velneno.common.data.remote.dto

import com.google.gson.annotations.SerializedName

data class HashtagDto(
    @SerializedName("id")
    val id: String?,
    @SerializedName("displayName")
    val displayName: String? = null,
)
