/*
 * Holds the data and handlers for the chat message list, and calling its invoke() from composition
 * renders MessageList with every field passed by name. Paged history comes in through
 * paginatedMessage, while newMessageList carries a separate persistent list of messages. Loading,
 * refreshing, restart and review state travel alongside, together with the handlers for edits,
 * review lookups, ratings, greeting changes and voice playback.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import com.solratia.common_compose.presentation.character.CharacterActionHandler
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.CharacterDomainEntity
import com.velneno.chat.domain.entity.MessageDomainEntity
import com.velneno.common.domain.entity.UserDomainEntity
import kotlinx.collections.immutable.PersistentList

/**
 * All fields are vals read on each invoke, so MessageList only sees changed values when a new
 * instance is built; the class keeps no state of its own.
 */
class ChatScreenLambda(
    val modifier: Modifier,
    val paginatedMessage: LazyPagingItems<MessageDomainEntity>,
    val newMessageList: PersistentList<MessageDomainEntity>,
    val characterDetail: CharacterDomainEntity,
    val restartConversation: Resource<*>?,
    val uiModel: ChatUiModel,
    val currentUser: UserDomainEntity,
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val messageReviewUiModel: MessageReviewUiModel,
    val editMessage: MessageEditFunction,
    val getReviewMessage: (String) -> Unit,
    val onRatingChanged: CharacterActionHandler,
    val onClickChangeGreeting: ChatPlaybackResetAction,
    val onClickPlayVoice: VoicePlaybackFunction,
) {

    @Composable
    operator fun invoke() {
        // Each field goes to the MessageList parameter of the same name with no conversion or
        // wrapping, unlike the wrapped callbacks in ChatInputLambda.
        MessageList(
            modifier = modifier,
            paginatedMessage = paginatedMessage,
            newMessageList = newMessageList,
            characterDetail = characterDetail,
            restartConversation = restartConversation,
            uiModel = uiModel,
            currentUser = currentUser,
            isLoading = isLoading,
            isRefreshing = isRefreshing,
            messageReviewUiModel = messageReviewUiModel,
            editMessage = editMessage,
            getReviewMessage = getReviewMessage,
            onRatingChanged = onRatingChanged,
            onClickChangeGreeting = onClickChangeGreeting,
            onClickPlayVoice = onClickPlayVoice,
        )
    }
}
