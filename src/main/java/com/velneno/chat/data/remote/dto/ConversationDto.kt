/*
 * Describes one conversation as Gson reads it from JSON, with its characters, users and last
 * message nested as further DTOs. Every property is nullable, so callers must handle any key the
 * payload omits or sends as null.
 */
package com.velneno.chat.data.remote.dto

import com.velneno.common.data.remote.dto.CharacterDto
import com.velneno.common.data.remote.dto.UserDto
import com.google.gson.annotations.SerializedName

data class ConversationDto(
    @SerializedName("avatar")
    val avatar: String?,
    @SerializedName("characters")
    val characters: List<CharacterDto>?,
    @SerializedName("displayName")
    val displayName: String?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("lastMessage")
    val lastMessage: MessageDto?,
    @SerializedName("users")
    val users: List<UserDto>?,
    @SerializedName("backgroundImage")
    val backgroundImage: String?,
    @SerializedName("currentArchiveId")
    val currentArchiveId: String?,
    @SerializedName("alternativeGreetingIndex")
    val alternativeGreetingIndex: Int?,
    @SerializedName("voiceId")
    val voiceId: String?,
    @SerializedName("backgroundImageEnabled")
    val backgroundImageEnabled: Boolean?,
    @SerializedName("personaId")
    val personaId: String?
)
