/*
 * Renders one paged chat message with its avatar, playback state and click callback, then a
 * send-date row where the day changes. invoke fetches the message from items by index, and while
 * that slot is null nothing is emitted. The date separator follows the message when the next paged
 * message falls on a different day, and always follows the message at the final index. The
 * remembered callback pairs messageActions with the message, so the click handler keeps its
 * identity across recompositions whose inputs are unchanged.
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

// Item content for the paged messages
internal class MessageItemsContent(
    val items: LazyPagingItems<MessageDomainEntity>,
    val uiModel: ChatUiModel,
    val density: Density,
    val currentUser: UserDomainEntity,
    val isNotice: Boolean,
    val messageActions: VoicePlaybackFunction,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Only index is compared through composer.changed here; scope is left to the caller's
        // changed bits.
        val dirty = if ((changed and 0x70) == 0) changed or (if (composer.changed(index)) 32 else 16) else changed
        if ((dirty and 0x2d1) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // When a returns null, nothing at all is emitted for this index, not even the date
            // row.
            val message = items.a(index)
            if (message != null) {
                val conversation = uiModel.conversation
                composer.startReplaceGroup(-1219924205)
                val various = PrimitiveResources_androidKt.a(
                    composer,
                    R.dimen.size_chat_messageItem_avatar
                )
                val characterAvatarSize = density.D1(various)
                composer.endReplaceGroup()

                // toInt truncates, so a scaled size of 47.6 asks avatarUrlForSize for 47.
                val avatarUrl = conversation.avatarUrlForSize(characterAvatarSize.toInt())
                val avatarContentDescription = currentUser.profile.avatar
                val isLoadingAndPlaying = uiModel.currentLoadingAndPlayingMessageId == message.id
                val backgroundEnabled = uiModel.shouldEnableBackground()
                val voiceId = uiModel.conversation.voiceId

                composer.startReplaceGroup(676966166)
                // Because the key includes the message, a different message at the same index gets
                // a new lambda that forwards that message rather than the old one.
                val invalid = composer.changed(messageActions) or composer.changed(message)
                var callback = composer.rememberedValue()
                if (invalid || callback === Composer.Empty) {
                    callback = { action: Any? -> messageActions(message, action) }
                    composer.updateRememberedValue(callback)
                }
                @Suppress("UNCHECKED_CAST")
                val onClick = callback as (Any?) -> Unit
                composer.endReplaceGroup()
                MessageItem(
                    message = message,
                    voiceId = voiceId,
                    cardUrl = avatarUrl,
                    avatar = avatarContentDescription,
                    isNotice = isNotice,
                    isLoadingAndPlaying = isLoadingAndPlaying,
                    isBackgroundEnabled = backgroundEnabled,
                    isOptimizeMessageList = false,
                    onClick = onClick,
                    composer = composer,
                    `$changed` = 0,
                    `$default` = 128
                )
                // The send date is shown when the next message is from another day, and always after the last one
                val instant = Instant.parse(message.createdAt)
                // With 5 items, index 4 takes the else branch and always shows the date; index 3
                // reads the message at index 4 and compares the two days.
                if (index < items.itemCount - 1) {
                    composer.startReplaceGroup(-488562963)
                    val nextMessage = items.a(index + 1)
                    // If the next slot is null, the separator is left out for this composition.
                    if (nextMessage != null) {
                        val instant2 = Instant.parse(nextMessage.createdAt)
                        composer.startReplaceGroup(676983414)
                        if (!instant.isSameDay(instant2)) {
                            SendTimeItem(instant, composer, 8)
                        }
                        composer.endReplaceGroup()
                    }
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(676990435)
                    SendTimeItem(instant, composer, 8)
                    composer.endReplaceGroup()
                }
            }
        }
    }
}
