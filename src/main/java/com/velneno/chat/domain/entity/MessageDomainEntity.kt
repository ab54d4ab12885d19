package com.velneno.chat.domain.entity

import androidx.compose.runtime.Immutable

/**
 * One chat message. messageId is the server id that streamed replies are matched by: it is the
 * id unless given apart, "-1" for a reply that is still streaming.
 */
@Immutable
data class MessageDomainEntity(
    val id: String = "",
    val characterId: String = "",
    val content: String = "",
    val conversationId: String = "",
    val createdAt: String = "",
    val updateTime: String = "",
    val type: MessageType = MessageType.Character,
    val userId: String = "",
    val messageId: String = id,
    val stickerUrl: String = "",
) {
    /** value is the wire form of the message's type. */
    enum class MessageType(val value: String) {
        User("user"),
        Character("character"),
    }
}
