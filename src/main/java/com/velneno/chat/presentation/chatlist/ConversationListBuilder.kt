/*
 * Fills the conversation list from paged data, with one row per conversation followed by a centred
 * progress indicator while the next page loads. Each row wires selection-plus-navigation, delete
 * and undo-delete to the view model. The class is itself a function of LazyListScope, so an
 * instance can serve as lazy-list content.
 */
package com.velneno.chat.presentation.chatlist

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import com.solratia.common_compose.presentation.FillBox
import com.solratia.common_compose.presentation.component.ProgressIndicator
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.domain.entity.ConversationDomainEntity
import com.velneno.chat.presentation.ChatViewModel
import com.velneno.chat.presentation.charDetail.DetailFieldMapper
import com.velneno.core.presentation.NavUnitActionHandler

class ConversationListBuilder(
    val paginatedConversation: LazyPagingItems<ConversationDomainEntity>,
    val currentRevealedItemId: MutableState<String?>,
    val viewModel: ChatViewModel,
    val navigateToChatScreen: NavUnitActionHandler,
) : (LazyListScope) -> Unit {
    override fun invoke(builder: LazyListScope) {
        with(builder) {
            // Loaded conversations take their keys from the mapper, and indexes not yet loaded get
            // placeholder keys. A null result from the mapper throws at the !!.
            items(
                count = paginatedConversation.itemCount,
                key = paginatedConversation.itemKey { DetailFieldMapper(12)(it)!! },
            ) { index ->
                paginatedConversation[index]?.let { conversation ->
                    ConversationItem(
                        conversation = conversation,
                        isSearching = remember { mutableStateOf(null) },
                        conversationClickAction = {
                            viewModel.selectConversation(conversation)
                            navigateToChatScreen()
                        },
                        deleteConversation = { viewModel.deleteConversation(conversation.id) },
                        undoDeleteAction = viewModel::undoDeleteConversation,
                    )
                }
            }

            // Present only during an append load, so it follows the last loaded conversation and
            // goes away once the page arrives or fails.
            if (paginatedConversation.loadState.append == LoadState.Loading) {
                item(key = "load_more") {
                    FillBox(
                        modifier = Modifier.padding(
                            horizontal = 0.dp,
                            vertical = dimensionResource(R.dimen.paddingVertical_chatList_conversationItem),
                        ),
                        alignment = Alignment.Center,
                    ) {
                        ProgressIndicator(
                            Modifier.size(dimensionResource(R.dimen.size_chat_loadMoreAnimation)),
                        )
                    }
                }
            }
        }
    }
}
