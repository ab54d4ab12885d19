/*
 * Holds one conversation for the domain layer, with a default for every field so an empty instance
 * can be built, and derives a sized avatar URL from the stored avatar string.
 */
package com.velneno.chat.domain.entity

import androidx.compose.runtime.Immutable
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.common.domain.entity.UserDomainEntity

@Immutable
data class ConversationDomainEntity(
    val avatar: String = "",
    val characters: List<CharacterDomainEntity> = emptyList(),
    val displayName: String = "",
    val id: String = "",
    val lastMessage: MessageDomainEntity = MessageDomainEntity(),
    val users: List<UserDomainEntity> = emptyList(),
    val backgroundImage: String = "",
    val currentArchiveId: String = "",
    val alternativeGreetingIndex: Int = -1,
    val voiceId: String = "",
    val backgroundImageEnabled: Boolean = true,
    val personaId: String = "",
) {
    /**
     * Appends ?w={size}&h={size} to the avatar URL.
     */
    fun avatarUrlForSize(size: Int): String {
        // The one size fills both width and height, so a size of 64 gives the avatar string
        // followed by ?w=64&h=64, joined as is with no encoding.
        return "$avatar?w=$size&h=$size"
    }
}
