/*
 * Renders one persisted chat message as a lazy-list item and, below it, a send-date row when the
 * following message falls on another day. invoke reads the message from items and sizes the
 * character avatar from a dimension resource. It then builds a remembered click callback that
 * forwards the message with each action to messageActions, and calls MessageItem. The date check
 * uses the next entry of persistentMessages, or, for the final persisted entry, the first paging
 * item, so the separator spans the persisted and paged parts of the list.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.PrimitiveResources_androidKt
import androidx.compose.ui.unit.Density
import androidx.paging.compose.LazyPagingItems
import com.solratia.common_compose.util.isSameDay
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.domain.entity.MessageDomainEntity
import com.velneno.common.domain.entity.UserDomainEntity
import java.time.Instant
import kotlinx.collections.immutable.PersistentList

// Item content for the persisted messages
class IndexedItemContent(
    val items: List<Any?>,
    val uiModel: ChatUiModel,
    val density: Density,
    val currentUser: UserDomainEntity,
    val isNotice: Boolean,
    val messageActions: VoicePlaybackFunction,
    val persistentMessages: PersistentList<Any?>,
    val pagingItems: LazyPagingItems<MessageDomainEntity>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // dirty records whether scope and index differ from the previous composition, unless the
        // caller's changed bits already report their state.
        var dirty = if ((changed and 6) == 0) (if (composer.changed(scope)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // If composer.p returns false, skipToGroupEnd keeps the previous output instead of running
        // the body again.
        if (composer.p(dirty and 1, (dirty and 0x93) != 146)) {
            // The cast throws ClassCastException if the entry at index is not a
            // MessageDomainEntity, so items must hold messages at every index this content is
            // asked for.
            val messageCallExceptionStack =
                items[index] as MessageDomainEntity
            composer.startReplaceGroup(834702350)

            val conversation =
                uiModel.conversation
            composer.startReplaceGroup(-1219997069)
            val various =
                PrimitiveResources_androidKt.a(
                    composer,
                    R.dimen.size_chat_messageItem_avatar
                )
            val characterAvatarSize = density.D1(various)
            composer.endReplaceGroup()

            // toInt truncates, so if D1 yields a fraction such as 47.6, avatarUrlForSize is asked
            // for size 47.
            val characterUrl = conversation.avatarUrlForSize(characterAvatarSize.toInt())
            val isCurrentConversation =
                uiModel.currentLoadingAndPlayingMessageId == messageCallExceptionStack.id
            val avatar = currentUser.profile.avatar
            val avatarUrl = uiModel.shouldEnableBackground()
            val voiceId = uiModel.conversation.voiceId
            composer.startReplaceGroup(-1219978740)
            // The callback is rebuilt only when messageActions or the message changes; otherwise
            // the remembered lambda is reused. The first composition always stores one, because
            // the slot starts as Composer.Empty.
            val invalid = composer.changed(messageActions) or composer.changed(messageCallExceptionStack)
            var callback = composer.rememberedValue()
            if (invalid || callback === Composer.Empty) {
                callback = { action: Any? -> messageActions(messageCallExceptionStack, action) }
                composer.updateRememberedValue(callback)
            }
            @Suppress("UNCHECKED_CAST")
            val messageActionsCallback = callback as (Any?) -> Unit
            composer.endReplaceGroup()
            MessageItem(
                message = messageCallExceptionStack,
                voiceId = voiceId,
                cardUrl = characterUrl,
                avatar = avatar,
                isNotice = isNotice,
                isLoadingAndPlaying = isCurrentConversation,
                isBackgroundEnabled = avatarUrl,
                isOptimizeMessageList = false,
                onClick = messageActionsCallback,
                composer = composer,
                `$changed` = 0,
                `$default` = 128
            )
            // Instant.parse expects ISO-8601 text and throws DateTimeParseException on anything
            // else, which aborts composition of this item.
            val instant =
                Instant.parse(messageCallExceptionStack.createdAt)
            // The neighbour is read from persistentMessages at index + 1, while the current
            // message comes from items, so both lists are read with the same index.
            if (index < persistentMessages.size - 1) {
                composer.startReplaceGroup(835654731)

                val nextItem =
                    persistentMessages[index + 1]
                        as MessageDomainEntity
                val nextTime =
                    Instant.parse(nextItem.createdAt)
                if (!instant.isSameDay(nextTime)) {
                    SendTimeItem(instant, composer, 8)
                }
                composer.endReplaceGroup()
            } else {
                // The last persisted message is compared with the first paged one
                composer.startReplaceGroup(836011231)

                val itemCount = pagingItems.itemCount
                // With no paged items, the date is always shown after the last persisted message.
                if (itemCount == 0) {
                    composer.startReplaceGroup(836061854)
                    SendTimeItem(instant, composer, 8)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(836178600)

                    val peeked = pagingItems.a(0)
                    val lastCreatedAt =
                        peeked?.createdAt
                    // If the first paging item is null, or its createdAt is null, the separator is
                    // left out entirely.
                    if (lastCreatedAt != null) {
                        val instant2 = Instant.parse(lastCreatedAt)
                        composer.startReplaceGroup(-1219946505)
                        if (!instant.isSameDay(instant2)) {
                            SendTimeItem(instant, composer, 8)
                        }
                        composer.endReplaceGroup()
                    }
                    composer.endReplaceGroup()
                }
                composer.endReplaceGroup()
            }
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
