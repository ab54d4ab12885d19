/*
 * Prepares the chat after a character is picked. An existing conversation loads its details in the
 * background. A new chat instead gets the character's greeting as its only message and an id-less
 * conversation in the UI state.
 */
package com.velneno.chat.presentation

import androidx.lifecycle.viewModelScope
import com.velneno.chat.domain.entity.MessageDomainEntity
import com.velneno.chat.domain.entity.ConversationDomainEntity
import com.velneno.common.domain.entity.CharacterDomainEntity
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal suspend fun ChatViewModel.selectCharacterCoroutine(
    conversationId: String,
    selectedCharacter: CharacterDomainEntity,
    userName: String
) {
    // A non-blank id means the conversation already exists. The selected character id is cleared
    // and the details load on IO without this function waiting.
    if (conversationId.isNotBlank()) {
        selectedCharacterId = ""
        viewModelScope.launch(Dispatchers.IO) {
            getConversationDetailBody(conversationId)
        }
        return
    }

    var currentMessages = messagesState.value
    delay(500)

    var updated = false
    // Retries until compareAndSet succeeds. If another writer changed messagesState after it was
    // read, the new value is read again and the loop waits 500 ms before trying again.
    while (!updated) {
        // Uses the alternative greeting at selectedIndex, or firstMessage when that index is
        // missing. For example, index 2 with two alternatives falls back to firstMessage.
        val message = listOf(
            MessageDomainEntity(
                conversationId = selectedCharacterId,
                content = selectedCharacter.replaceUserPlaceholder(
                    selectedCharacter.alternativeGreetings.getOrNull(selectedIndex) ?: selectedCharacter.firstMessage, userName),
                createdAt = Instant.now().toString(),
                id = "first_message_${selectedCharacter.id}_$selectedIndex"
            )
        )
        // On success the whole list is replaced, so any earlier messages are dropped.
        updated = messagesState.compareAndSet(currentMessages, message)
        if (!updated) {
            currentMessages = messagesState.value
            delay(500)
        }
    }
    // The conversation has no id yet; it is created by the first sent message.
    chatUiState.update {
        // Setting isLoadConversationSuccess marks this placeholder conversation as loaded.
        it.copy(
            conversation = ConversationDomainEntity(
                avatar = selectedCharacter.avatar,
                displayName = selectedCharacter.displayName,
                backgroundImage = selectedCharacter.backgroundImage,
                voiceId = selectedCharacter.voiceId
            ),
            isLoadConversationSuccess = true
        )
    }
}
