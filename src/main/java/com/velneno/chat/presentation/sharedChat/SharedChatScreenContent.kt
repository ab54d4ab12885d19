/*
 * Wraps SharedMessageList in a class that captures all of its inputs when the class is
 * constructed. The screen can then be set up once and drawn later by calling the instance like a
 * composable function. Invoking it passes every field on unchanged, with modifier given as the
 * first positional argument.
 */
package com.velneno.chat.presentation.sharedChat

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import com.velneno.chat.domain.entity.ConversationDomainEntity
import com.velneno.chat.domain.entity.MessageDomainEntity

class SharedChatScreenContent(
    private val modifier: Modifier,
    private val paginatedMessage: LazyPagingItems<MessageDomainEntity>,
    private val conversation: ConversationDomainEntity,
    private val isBlocked: Boolean,
    private val isReadOnly: Boolean,
    private val currentLoadingAndPlayingMessageId: String,
    private val onClickPlayVoice: VoicePlayClickHandler,
) {
    @Composable
    operator fun invoke() {
        SharedMessageList(
            modifier,
            paginatedMessage = paginatedMessage,
            conversation = conversation,
            isBlocked = isBlocked,
            isReadOnly = isReadOnly,
            currentLoadingAndPlayingMessageId = currentLoadingAndPlayingMessageId,
            onClickPlayVoice = onClickPlayVoice,
        )
    }
}
