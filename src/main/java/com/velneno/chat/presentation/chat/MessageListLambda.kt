/*
 * Draws the chat message list and an optional round scroll-to-latest button inside a Box owned by
 * the caller. The list and the button are placed through the BoxScope passed to invoke. Every
 * constructor value is captured when the object is built and forwarded to MessageListItemsLambda.
 * Only showScrollToLatest is read here, and its value decides whether the button is drawn. The
 * button uses the captured coroutineScope and listState to run the scroll animation.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Density
import androidx.paging.compose.LazyPagingItems

import com.solratia.common_compose.presentation.MaxWidthBox
import com.solratia.common_compose.presentation.character.CharacterActionHandler
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.domain.entity.MessageDomainEntity
import com.velneno.common.domain.entity.UserDomainEntity

import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Bundles the list inputs so the caller can pass a single invokable object that takes the Box
 * scope as its only argument. The State parameters keep their State wrapper, so the actual values
 * are read where they are used rather than when this object is built.
 */
class MessageListLambda(
    private val showScrollToLatest: State<Boolean>,
    private val listState: LazyListState,
    private val messages: PersistentList<MessageDomainEntity>,
    private val uiModel: ChatUiModel,
    private val pagingItems: LazyPagingItems<MessageDomainEntity>,
    private val isStreaming: State<Boolean>,
    private val isPlaying: State<Boolean>,
    private val isShowSuggestMessage: Boolean,
    private val messageReview: MessageReviewUiModel,
    private val messageActions: MessageEditFunction,
    private val characterState: CharacterActionHandler,
    private val modifier: Modifier,
    private val density: Density,
    private val user: UserDomainEntity,
    private val isSendEnabled: Boolean,
    private val personaActions: VoicePlaybackFunction,
    private val coroutineScope: CoroutineScope,
) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        // This local modifier shadows the modifier property. Align is only available inside
        // BoxScope, which is why with(scope) is needed to pin the list to the bottom center of the
        // caller's Box.
        val modifier = with(scope) {
            Modifier.align(Alignment.BottomCenter)
        }
        MaxWidthBox(modifier = modifier) {
            MessageListItemsLambda(
                listState = listState,
                messages = messages,
                uiModel = uiModel,
                pagingItems = pagingItems,
                isStreaming = isStreaming,
                isPlaying = isPlaying,
                isShowSuggestMessage = isShowSuggestMessage,
                messageReview = messageReview,
                messageActions = messageActions,
                characterState = characterState,
                modifier = this@MessageListLambda.modifier,
                density = density,
                user = user,
                isSendEnabled = isSendEnabled,
                personaActions = personaActions
            )
        }
        // Round button that scrolls the list back to the latest message
        if (showScrollToLatest.value == true) {
            // Declared after MaxWidthBox, so in the same Box it is drawn above the message list.
            Box(
                modifier = with(scope) {
                    // Modifier order matters here. The first padding is outer spacing, followed by
                    // the circular border and background. Clip comes before clickable, so the
                    // touch ripple stays inside the circle. The inner padding then sits within the
                    // clickable area around the icon. Align places the button at the bottom end of
                    // the caller's Box.
                    Modifier
                        .padding(dimensionResource(R.dimen.padding_chat_messageList_scrollToLatest))
                        .border(
                            dimensionResource(R.dimen.strokeWidth_chat_messageList_scrollToLatest),
                            colorResource(R.color.strokeColor_chat_scrollToLatest),
                            CircleShape
                        )
                        .background(
                            colorResource(R.color.bgColor_chat_scrollToLatest),
                            shape = CircleShape
                        )
                        .clip(CircleShape)
                        .clickable {
                            // animateScrollToItem is a suspend function, so the click handler
                            // cannot call it directly and launches it in the captured scope
                            // instead.
                            coroutineScope.launch {
                                // Index 0 is treated as the latest message, which is the position
                                // this button targets.
                                listState.animateScrollToItem(
                                    0
                                )
                            }
                        }
                        .padding(dimensionResource(R.dimen.padding_chat_messageList_scrollToLatest_inside))
                        .align(Alignment.BottomEnd)
                },
            ) {
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_double_arrow_down),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.Center),
                    tint = colorResource(R.color.iconTint_chat_scrollToLatest)
                )
            }
        }
    }
}
