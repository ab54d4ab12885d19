/*
 * Gson-parsed review with text content and title, integer rating, helpful and unHelpful counts,
 * timestamps kept as raw strings, and a nested UserDto.
 */
package com.velneno.common.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a missing rating or count must be handled before any arithmetic on
 * it.
 */
data class ReviewDto(
    @SerializedName("id")
    var id: String?,
    @SerializedName("content")
    var content: String?,
    @SerializedName("helpful")
    var helpful: Int?,
    @SerializedName("rating")
    var rating: Int?,
    @SerializedName("title")
    var title: String?,
    @SerializedName("unHelpful")
    var unHelpful: Int?,
    @SerializedName("createTime")
    var createTime: String?,
    @SerializedName("updateTime")
    var updateTime: String?,
    @SerializedName("user")
    var user: UserDto?
)
