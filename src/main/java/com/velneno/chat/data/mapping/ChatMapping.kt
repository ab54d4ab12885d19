/*
 * Converts chat DTOs for conversations, messages, message pages and archive metadata into domain
 * entities, substituting empty strings, empty lists or fixed defaults for every missing field.
 * mapConversation reuses mapMessage for the last message, and mapListMessages maps each message of
 * a page the same way.
 */
package com.velneno.chat.data.mapping

import com.velneno.chat.data.remote.dto.ConversationArchiveDto
import com.velneno.chat.data.remote.dto.ConversationDto
import com.velneno.chat.data.remote.dto.ListMessageResponse
import com.velneno.chat.data.remote.dto.MessageDto
import com.velneno.chat.domain.entity.ConversationArchiveDomainEntity
import com.velneno.chat.domain.entity.ConversationDomainEntity
import com.velneno.chat.domain.entity.ListMessageDomainEntity
import com.velneno.chat.domain.entity.MessageDomainEntity
import com.velneno.common.data.mapping.toCharacterDomain
import com.velneno.common.data.mapping.toUserDomain

/**
 * Missing description, image or title each become an empty string; arguments are positional in
 * that order.
 */
fun mapArchiveMetadata(metadata: ConversationArchiveDto.Metadata): ConversationArchiveDomainEntity.Metadata{
    return ConversationArchiveDomainEntity.Metadata(
        metadata.description ?: "",
        metadata.image ?: "",
        metadata.title ?: ""
    )
}

/**
 * A missing greeting index becomes -1, a missing background flag false, and a missing last message
 * a default MessageDomainEntity.
 */
fun mapConversation(dto: ConversationDto): ConversationDomainEntity =
    ConversationDomainEntity(
        avatar = dto.avatar.orEmpty(),
        characters = dto.characters?.map { it.toCharacterDomain() } ?: emptyList(),
        displayName = dto.displayName.orEmpty(),
        id = dto.id.orEmpty(),
        lastMessage = dto.lastMessage?.let { mapMessage(it) } ?: MessageDomainEntity(),
        users = dto.users?.map { it.toUserDomain() } ?: emptyList(),
        backgroundImage = dto.backgroundImage.orEmpty(),
        currentArchiveId = dto.currentArchiveId.orEmpty(),
        alternativeGreetingIndex = dto.alternativeGreetingIndex ?: -1,
        voiceId = dto.voiceId.orEmpty(),
        backgroundImageEnabled = dto.backgroundImageEnabled ?: false,
        personaId = dto.personaId.orEmpty()
    )

/**
 * An unknown or null type falls back to Character, so a message of an unrecognised type is typed
 * as a character message; createTime is stored as createdAt.
 */
fun mapMessage(dto: MessageDto): MessageDomainEntity =
    MessageDomainEntity(
        characterId = dto.characterId.orEmpty(),
        content = dto.content.orEmpty(),
        conversationId = dto.conversationId.orEmpty(),
        createdAt = dto.createTime.orEmpty(),
        updateTime = dto.updateTime.orEmpty(),
        id = dto.id.orEmpty(),
        type = MessageDomainEntity.MessageType.entries.find{it.value == dto.type} ?: MessageDomainEntity.MessageType.Character,
        userId = dto.userId.orEmpty()
    )

fun mapListMessages(listMessageResponse: ListMessageResponse): ListMessageDomainEntity {
    val messages = listMessageResponse.messages?.map { mapMessage(it) } ?: emptyList()
    // The token is kept as received, with no default.
    val nextPageToken = listMessageResponse.nextPageToken

    return ListMessageDomainEntity(
        messages = messages,
        nextPageToken = nextPageToken
    )
}
