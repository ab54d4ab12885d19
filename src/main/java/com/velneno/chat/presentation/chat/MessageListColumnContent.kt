/*
 * Builds the chat column: a lazy list that fills the spare height, with items supplied by a
 * MessageListContent holding all the screen's state, and below it an optional typing indicator.
 * invoke skips when scope is unchanged and the composer allows skipping. Otherwise the list and
 * the indicator are emitted in that order, so the indicator sits under the list in the column.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyDslKt
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.paging.compose.LazyPagingItems
import com.solratia.common_compose.presentation.character.CharacterActionHandler
import com.velneno.chat.domain.entity.MessageDomainEntity
import com.velneno.common.domain.entity.UserDomainEntity
import kotlinx.collections.immutable.PersistentList

/**
 * Lambda content for the message list column: a reversed LazyColumn of the messages,
 * followed by the typing indicator when the first persisted message is the user's.
 */
internal class MessageListColumnContent(
    val listState: LazyListState,
    val persistentMessages: PersistentList<MessageDomainEntity>,
    val uiModel: ChatUiModel,
    val pagingItems: LazyPagingItems<MessageDomainEntity>,
    val listState1: State<*>,
    val stateTwo: State<*>,
    val isLoading: Boolean,
    val reviewUiModel: MessageReviewUiModel,
    val messageEdit: MessageEditFunction,
    val characterState: CharacterActionHandler,
    val modifier: Modifier,
    val density: Density,
    val currentUser: UserDomainEntity,
    val isNotice: Boolean,
    val messageActions: VoicePlaybackFunction,
) : Function3<ColumnScope, Composer, Int, Unit> {

    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // Only scope is checked against the previous composition; every other input is a
        // constructor field, fixed for the life of this instance.
        val dirty = if ((changed and 0xe) == 0) changed or (if (composer.changed(scope)) 4 else 2) else changed
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // weight(1.0f, true) inside ColumnScope gives the list all the height left after
            // unweighted children such as the typing indicator.
            LazyDslKt.a(
                with(scope) { Modifier.weight(1.0f, true) },
                listState,
                null,
                true,
                null,
                null,
                null,
                false,
                null,
                MessageListContent(
                    pagingItems = pagingItems,
                    persistentMessages = persistentMessages,
                    listState1 = listState1,
                    uiModel = uiModel,
                    scope = scope,
                    stateTwo = stateTwo,
                    isLoading = isLoading,
                    reviewUiModel = reviewUiModel,
                    messageEdit = messageEdit,
                    characterState = characterState,
                    modifier = modifier,
                    density = density,
                    currentUser = currentUser,
                    isNotice = isNotice,
                    messageActions = messageActions
                ),
                composer, 3072, 500
            )

            // Typing indicator conditional
            val message = persistentMessages.firstOrNull()
            // An empty persistentMessages makes firstOrNull return null, so the comparison is
            // false and no indicator appears; a head message of any other type also hides it.
            if (message?.type == MessageDomainEntity.MessageType.User) {
                val characterName = uiModel.conversation.displayName
                val isBackgroundEnabled = uiModel.shouldEnableBackground()
                TypingIndicator(characterName, isBackgroundEnabled, composer, 6)
            }
        }
    }
}
