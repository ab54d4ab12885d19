/*
 * Applies an edit to a paged message list by swapping in new content for the message with the
 * matching id.
 */
package com.velneno.chat.presentation

import androidx.paging.PagingData
import androidx.paging.map
import com.velneno.chat.domain.entity.MessageDomainEntity

internal fun paginatedMessageTransform(
    paginatedMessages: PagingData<MessageDomainEntity>,
    newMessage: MessageDomainEntity
): PagingData<MessageDomainEntity> {
    // A blank id or blank content returns the pages untouched, so an empty edit never wipes a
    // message.
    if (newMessage.id.isBlank() || newMessage.content.isBlank()) return paginatedMessages

    return paginatedMessages.map { message ->
        if (message.id == newMessage.id) {
            // The copy keeps every other field of the message as it was.
            message.copy(content = newMessage.content)
        } else {
            message
        }
    }
}
