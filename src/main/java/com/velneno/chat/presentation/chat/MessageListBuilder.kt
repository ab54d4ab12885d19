/*
 * Fills a lazy list with the chat screen's rows in a fixed order. The order is a feedback row, an
 * optional change-greeting button, the in-memory new messages, the paged messages, a notice row
 * and, while the next page loads, a loading indicator. The class is itself a function of
 * LazyListScope, so an instance can be passed wherever lazy-list content is expected. All inputs
 * are fixed at construction and read each time the content is built. Both message sources are
 * handed to the rows that show them and also to the feedback row and to each new-message row.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import com.solratia.common_compose.presentation.character.CharacterActionHandler
import com.solratia.common_compose.presentation.nestedScrollable.NestedScrollFunction2
import com.velneno.chat.presentation.charDetail.DetailFieldMapper
import com.velneno.common.domain.entity.UserDomainEntity
import kotlinx.collections.immutable.PersistentList

class MessageListBuilder(
    val paginatedMessage: LazyPagingItems<MessageUiModel>,
    val newMessageList: PersistentList<MessageUiModel>,
    val hasAlterGreeting: State<Boolean>,
    val uiModel: ChatUiModel,
    val columnScope: ColumnScope,
    val shouldShowFeedBackMessage: State<Boolean>,
    val isNoticeShown: Boolean,
    val messageReviewUiModel: MessageReviewUiModel,
    val editMessage: EditMessageHandler,
    val onRatingChanged: CharacterActionHandler,
    val clickChangeGreetingModifier: Modifier,
    val density: Density,
    val currentUser: UserDomainEntity,
    val isInputEnabled: Boolean,
    val onClickPlayVoice: PlayVoiceHandler,
) : (LazyListScope) -> Unit {
    override fun invoke(builder: LazyListScope) {
        with(builder) {
            // Fixed string keys keep these rows' identity stable between rebuilds. They must never
            // equal any message key, because a lazy list rejects duplicate keys.
            item(key = "feedback_message") {
                FeedbackMessageItem(
                    columnScope,
                    shouldShowFeedBackMessage,
                    isNoticeShown,
                    messageReviewUiModel,
                    newMessageList,
                    paginatedMessage,
                    editMessage,
                    onRatingChanged,
                )
            }
            // Offer a different greeting only for a fresh conversation that has just the greeting.
            if (paginatedMessage.itemCount == 0 &&
                newMessageList.size == 1 &&
                hasAlterGreeting.value &&
                uiModel.conversation.id.isBlank()
            ) {
                // For example, a new chat holding only its greeting shows the button: 0 paged
                // items, 1 new message and a blank id. Once a second new message is added, the
                // size is 2 and this row is no longer emitted.
                item(key = "change_greeting") {
                    ChangeGreetingButton(clickChangeGreetingModifier, isNoticeShown)
                }
            }
            // New messages are emitted before the paged ones. Each row gets its index together
            // with both message sources. Keys from this key function must not collide with the
            // paged rows' keys below.
            itemsIndexed(
                items = newMessageList,
                key = NestedScrollFunction2(2),
            ) { index, message ->
                MessageItemFunction(
                    index,
                    message,
                    uiModel,
                    density,
                    currentUser,
                    isInputEnabled,
                    onClickPlayVoice,
                    newMessageList,
                    paginatedMessage,
                )
            }
            // itemKey returns the mapper's value for a loaded item and a placeholder key for an
            // index that is not loaded yet. If the mapper returns null for a loaded item, the !!
            // throws.
            items(
                count = paginatedMessage.itemCount,
                key = paginatedMessage.itemKey { DetailFieldMapper(11)(it)!! },
            ) {
                MessageItemContent(
                    paginatedMessage,
                    uiModel,
                    density,
                    currentUser,
                    isInputEnabled,
                    onClickPlayVoice,
                )
            }
            item(key = "notice") {
                NoticeItem(isNoticeShown)
            }
            // This row exists only while Paging is appending the next page, so it sits last. When
            // append is NotLoading or Error, it is left out.
            if (paginatedMessage.loadState.append ==
                LoadState.Loading
            ) {
                item(key = "load_more") {
                    ChatLoadMoreIndicator()
                }
            }
        }
    }
}
