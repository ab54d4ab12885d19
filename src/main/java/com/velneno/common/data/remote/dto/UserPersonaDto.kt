package com.velneno.common.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * DTO (Data Transfer Object) for UserPersona entity
 * Contains serialization annotations for Gson
 */
data class UserPersonaDto (

    @SerializedName("avatar")
    val avatar: String?,

    @SerializedName("backgroundStory")
    val backgroundStory: String?,

    @SerializedName("displayName")
    val displayName: String?,

    @SerializedName("gender")
    val gender: String?,

    @SerializedName("personality")
    val personality: String?,

    @SerializedName("selfDescription")
    val selfDescription: String?,

    @SerializedName("id")
    val id: String?,

    @SerializedName("default")
    val default: Boolean?

)
