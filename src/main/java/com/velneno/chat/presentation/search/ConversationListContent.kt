/*
 * Supplies the body of a lazy list of paged conversation search results: one row per loaded
 * conversation, plus a trailing loading row while the next page is being appended. When invoked
 * with a LazyListScope, it reads the item count, keys, items and load state from the
 * LazyPagingItems. Each row's click goes to a ConversationClickHandler that carries the shared
 * coroutine scope, chat view model, navigation action and that row's conversation.
 */
package com.velneno.chat.presentation.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import coil.compose.rememberAsyncImagePainter
import com.velneno.chat.domain.entity.ConversationDomainEntity
import com.velneno.chat.presentation.ChatViewModel
import com.velneno.chat.presentation.charDetail.DetailFieldMapper
import com.velneno.core.presentation.NavControllerAction
import kotlinx.coroutines.CoroutineScope

class ConversationListContent(
    private val paginatedConversation: LazyPagingItems<ConversationDomainEntity>,
    private val scope: CoroutineScope,
    private val chatViewModel: ChatViewModel,
    private val navigateToChatScreen: NavControllerAction,
    private val viewModel: SearchViewModel
) : (LazyListScope) -> Unit {
        override fun invoke(lazyListScope: LazyListScope) = with(lazyListScope) {
            // The item count includes slots whose data is not loaded yet; such a slot yields null
            // and returns early, so it draws nothing. Each key is what DetailFieldMapper(20)
            // returns for the item, and the !! throws if that is null.
            items(
                count = paginatedConversation.itemCount,
                key = paginatedConversation.itemKey { DetailFieldMapper(20)(it)!! },
            ) { index ->
                val conversation = paginatedConversation[index] ?: return@items
                // Only the character name goes into the headline, and all of it is bold.
                val title = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            fontWeight = FontWeight.Bold,
                        )
                    ) {
                        append(conversation.characterName)
                    }
                }
                // A new click handler is built for each row, bound to that row's conversation, so
                // the click selects the conversation shown.
                EnhancedListItem(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp),
                    headlineContent = { Text(title) },
                    supportingContent = { Text(conversation.characterShortSummary ?: "") },
                    trailingContent = {
                        Card(
                            modifier = Modifier.padding(5.dp).size(64.dp),
                            shape = RoundedCornerShape(100),
                        ) {
                            // A null avatar URL is passed as an empty string. The default
                            // character drawable is used both as the placeholder while loading and
                            // as the error image.
                            Image(
                                modifier = Modifier.fillMaxSize(),
                                painter = rememberAsyncImagePainter(
                                    conversation.characterAvatarUrl ?: "",
                                    placeholder = painterResource(
                                        R.drawable.default_character
                                    ),
                                    error = painterResource(R.drawable.default_character),
                                ),
                                contentDescription = "character image",
                                contentScale = ContentScale.FillBounds
                            )
                        }
                    },
                    onClick = ConversationClickHandler(
                        scope,
                        chatViewModel,
                        conversation,
                        navigateToChatScreen
                    )
                )
            }
            // The loading row exists only while the append state is Loading, so it goes away once
            // the next page arrives or fails.
            if (paginatedConversation.loadState.append == LoadState.Loading) {
                // This fixed key must not match any conversation key in the list.
                item(
                    key = SearchViewModel.LOAD_MORE_KEY,
                ) {
                    VelneNoLoadingIndicator()
                }
            }
        }
}
