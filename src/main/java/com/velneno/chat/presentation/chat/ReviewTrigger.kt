/*
 * Decides whether to offer a message review by checking the paged history together with the
 * in-memory messages list. It returns false for private characters, when fewer than two messages
 * exist in total, or when the latest message is the user's.
 */
package com.velneno.chat.presentation.chat

import androidx.paging.compose.LazyPagingItems
import com.velneno.chat.domain.entity.MessageDomainEntity
import com.velneno.common.domain.entity.CharacterDomainEntity
import kotlinx.collections.immutable.PersistentList

class ReviewTrigger(val character: CharacterDomainEntity,
    val pagingItems: LazyPagingItems<MessageDomainEntity>,
    val messages: PersistentList<MessageDomainEntity>,
    val messageReview: MessageReviewUiModel,
    val chatUiModel: ChatUiModel,
    val onTextReady: (String) -> Unit) : () -> Boolean {
    override fun invoke(): Boolean {
        var returnValue = false
        if (character.type != CharacterDomainEntity.CharacterType.Private && (pagingItems.itemCount + messages.size) > 1) {
            val lastMsgType = messages.lastOrNull()
                ?: pagingItems.itemSnapshotList[0]
            if (lastMsgType?.type == MessageDomainEntity.MessageType.User) {
                returnValue = false
            } else {
                val firstMsgWithEditEnable =
                    if (messages.isEmpty() && messageReview.reviewMessage.rating == -1)
                        pagingItems.itemSnapshotList.items.firstOrNull() else null
                if (firstMsgWithEditEnable == null) {
                    // Without that message, review requires editing to be enabled and no reply to
                    // be streaming.
                    returnValue = !chatUiModel.isStreaming && messageReview.isEnableEditMessage
                } else {
                    // True only if the message text was never changed, and only then is its
                    // content passed to onTextReady.
                    returnValue =
                        firstMsgWithEditEnable.originalMessage == firstMsgWithEditEnable.changedMessage
                    if (returnValue) {
                        onTextReady(firstMsgWithEditEnable.content)
                    }
                }
            }
        }
        return returnValue
    }
}
