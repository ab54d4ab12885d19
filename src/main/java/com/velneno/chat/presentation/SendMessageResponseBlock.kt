/*
 * Finishes setting up a conversation that was just created by a first message. It stores the
 * server's conversation as current and applies a persona. It publishes a private archive entry to
 * shareChatState and writes the new conversation id and archive id into chatUiState. If the user's
 * voice or auto-background settings differ from what the server returned, it sends those settings
 * to the server. logSendError logs failed Resource results at debug or info level, depending on
 * the error category.
 */
package com.velneno.chat.presentation

import com.velneno.character.presentation.createChar.CreateCharUtils.logDebug
import com.velneno.character.presentation.createChar.CreateCharUtils.logInfo
import com.velneno.chat.domain.entity.ConversationArchiveDomainEntity
import com.velneno.chat.domain.entity.ConversationDomainEntity
import com.velneno.common.data.remote.util.Resource
import kotlinx.coroutines.flow.update

/**
 * conversation carries the settings the user chose before the conversation existed, and
 * createConversationResponse is what the server created.
 */
internal suspend fun ChatViewModel.`sendMessageResponseBlock`(conversation: ConversationDomainEntity, createConversationResponse: ConversationDomainEntity) {
    conversationState.value = createConversationResponse
    // A non-blank displayName counts as a locally chosen persona and is pushed to the new
    // conversation. Otherwise, a persona id already stored on the server's conversation is fetched
    // instead.
    val personaId = chatUiState.value.persona.displayName
    // update current persona if any
    if (personaId.isNotBlank()) {
        updatePersona(createConversationResponse.id, chatUiState.value.persona)
    } else {
        // if conversation persona is set, get that persona
        if (createConversationResponse.personaId.isNotBlank()) {
            getUserPersona(createConversationResponse.personaId)
        }
    }

    // Create conversation archive
    shareChatState.update {
        // The archive entry starts with an empty title and image and private visibility, and it is
        // keyed by the new conversation's currentArchiveId.
        Resource.success(
            data =
            ConversationArchiveDomainEntity(
                id = createConversationResponse.currentArchiveId,
                metadata = ConversationArchiveDomainEntity.Metadata(title = "", image = ""),
                visibility = ConversationArchiveDomainEntity.ArchiveVisibility.Private,
                conversation = createConversationResponse,
            ),
        )
    }

    // Update conversation state in UI
    chatUiState.update { state ->
        state.copy(
            conversation =
            state.conversation.copy(
                id = createConversationResponse.id,
                currentArchiveId = createConversationResponse.currentArchiveId,
            ),
        )
    }

    // if user had change voice and background settings, update to new conversation
    val isVoiceUnchanged = conversation.voiceId == createConversationResponse.voiceId
    val isAutoBackgroundUnchanged =
        conversation.backgroundImageEnabled == createConversationResponse.backgroundImageEnabled
    // At most one branch runs, and the combined case comes first so that both fields go in a
    // single request. For example, if only the voice differs, the second branch sends fields
    // "voiceId". If both settings match, no request is sent. The local values always override the
    // server's.
    when {
        !isVoiceUnchanged && !isAutoBackgroundUnchanged -> {
            val updateVoiceAndBackgroundStateResult =
                updateConversationUseCase.repository.updateConversation(
                    conversationId = createConversationResponse.id,
                    fields = "voiceId,backgroundImageEnabled",
                    voiceId = conversation.voiceId,
                    backgroundImageEnabled = conversation.backgroundImageEnabled,
                )

            // A failed update is only logged; it is not retried, and the local state is not
            // reverted.
            logSendError(updateVoiceAndBackgroundStateResult, "ChatViewModel - sendMessage() - onCreateConversationSuccess() - updateVoiceAndEnableBackgroundState(): ")
        }

        !isVoiceUnchanged -> {
            val updateVoiceResult =
                updateConversationUseCase.repository.updateConversation(
                    conversationId = createConversationResponse.id,
                    fields = "voiceId",
                    voiceId = conversation.voiceId,
                )

            logSendError(updateVoiceResult, "ChatViewModel - sendMessage() - onCreateConversationSuccess() - updateVoice(): ")
        }

        !isAutoBackgroundUnchanged -> {
            val updateAutoBackgroundResult =
                updateConversationUseCase.repository.updateConversation(
                    conversationId = createConversationResponse.id,
                    fields = "backgroundImageEnabled",
                    backgroundImageEnabled = conversation.backgroundImageEnabled,
                )

            logSendError(updateAutoBackgroundResult, "ChatViewModel - sendMessage() - onCreateConversationSuccess() - updateEnableBackgroundState(): ")
        }
    }

    conversationDeleted = false
}

/**
 * The function returns without logging unless the result is an error. It logs the error response
 * if there is one, otherwise the error message, otherwise the whole result.
 */
internal fun <T> ChatViewModel.`logSendError`(result: Resource<T>, prefix: String) {
    if (!result.isError()) return
    val errorResponse = result.error?.response ?: (result.error?.message ?: result)
    // The first status code category is logged at debug level, every other one at info level
    if (result.error?.category?.ordinal == 0) {
        logDebug(prefix, result.error?.requestUrl, " \n", errorResponse, dataDogLogger)
    } else {
        logInfo(prefix, result.error?.requestUrl, " \n", errorResponse, dataDogLogger)
    }
}
