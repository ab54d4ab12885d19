/*
 * Builds the conversation search screen. Typed text goes to a search view model, and its paged
 * results appear in a lazy list. A chat view model shared through the chat graph's back stack
 * entry takes the tapped conversation before the screen navigates to chat. Its delete result flow
 * also triggers a reload of the results. When a finished load returns nothing for non-empty text,
 * an empty-state view replaces the list.
 */
package com.velneno.chat.presentation.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.solratia.common_compose.presentation.MaxSizeColumn
import com.solratia.common_compose.presentation.MaxWidthRow
import com.solratia.common_compose.presentation.TextSizeResource
import com.solratia.common_compose.presentation.component.CustomSearchBar
import com.solratia.common_compose.presentation.component.LocalBottomBarVisible
import com.solratia.common_compose.presentation.component.LocalAdBannerVisible
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.presentation.ChatViewModel
import com.velneno.chat.presentation.chatlist.ConversationItemContainer
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.analytic.AnalyticsLogger
import com.velneno.core.presentation.NavControllerAction
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The chat graph's back stack entry is passed in so the chat view model can be scoped to it
 * instead of to this destination.
 */
@Composable
fun SearchConversationScreen(
    chatGraphBackStackEntry: NavBackStackEntry,
    onBack: NavControllerAction,
    navigateToChatScreen: NavControllerAction
) {
    // These writes run on every recomposition, not inside an effect. The locals hold mutable
    // state, so the bottom bar stays hidden for as long as this screen is composed.
    var isBottomNavVisible = LocalBottomBarVisible.current
    isBottomNavVisible.value = false
    // The ad banner is hidden the same way as the bottom bar above.
    val isAdBannerVisible = LocalAdBannerVisible.current
    isAdBannerVisible.value = false

    val searchViewModel = hiltViewModel<SearchViewModel>()
    // Using the graph entry as the owner means any screen that asks with the same entry gets this
    // same instance, so the selected conversation and delete results are shared with it.
    val chatViewModel = hiltViewModel<ChatViewModel>(chatGraphBackStackEntry)
    val focusManager = LocalFocusManager.current
    val coroutineScope = rememberCoroutineScope()
    val focusRequester = remember { FocusRequester() }
    val listState = rememberLazyListState()
    // The item count and refresh load state of these paging items decide below whether the empty
    // state or the list is shown.
    val conversationItems = searchViewModel.pagedConversations.collectAsLazyPagingItems()
    // Collection pauses while the lifecycle is below STARTED, so delete results that arrive in the
    // background are seen on return.
    val deleteFlow = chatViewModel.deleteConversationFlow.collectAsStateWithLifecycle()
    val searchText = searchViewModel.searchQuery.collectAsStateWithLifecycle()

    // The Unit key runs this once each time the screen enters composition, so the search bar gets
    // focus on arrival.
    LaunchedEffect(key1 = Unit, block = {
        //Focus on search bar
        focusRequester.requestFocus()
    })

    // Keyed on the delete result value. A new result restarts the effect, but an equal value does
    // not.
    LaunchedEffect(key1 = deleteFlow.value, block = {
        if (deleteFlow.value.isSuccess) {
            // The refresh waits 100 ms. If the key changes during that pause, this run is
            // cancelled and a new one starts.
            delay(100)
            conversationItems.refresh()
        }
    })

    // The background is applied before systemBarsPadding, so the colour fills the area under the
    // system bars while the content is inset.
    MaxSizeColumn(modifier = Modifier
        .background(
            color = colorResource(id = R.color.background_primary_compose),
            shape = RectangleShape
        )
        .systemBarsPadding()
    ) {

        Spacer(
            modifier = Modifier.height(
                dimensionResource(id = R.dimen.marginTop_searchConversation_searchBar)
            )
        )

        // The back button clears focus before calling onBack, so the keyboard closes before the
        // screen is left.
        MaxWidthRow(
            modifier = Modifier.padding(
                end = dimensionResource(id = R.dimen.marginEnd_searchConversation_searchBar)
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            //Back Icon
            IconButton(
                onClick = {
                    focusManager.clearFocus()
                    onBack.invoke()
                },
                content = {
                    Icon(
                        modifier = Modifier,
                        painter = painterResource(id = R.drawable.icon_arrow_back),
                        contentDescription = "back button",
                        tint = Color.Unspecified
                    )
                }
            )
            //Search bar
            CustomSearchBar(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .focusRequester(focusRequester),
                hint = stringResource(id = R.string.searchConversation_searchBar_hint),
                value = searchText.value,
                flag = false,
                onValueChange = searchViewModel::onSearchTextChange,
                onSearch = {
                    focusManager.clearFocus()
                }
            )
        }

        // For example, with text "abc", a refresh that is NotLoading and 0 items, the empty view
        // shows. While the refresh is still Loading, or the text is empty, the else branch runs
        // instead and shows an empty list with no title.
        if (conversationItems.itemCount == 0 &&
            conversationItems.loadState.refresh is LoadState.NotLoading &&
            searchText.value.text.isNotEmpty()
        ) {
            SearchConversationContent()
        } else {
            // The results title appears only once at least one item has loaded.
            if (conversationItems.itemCount > 0) {
                Spacer(
                    modifier = Modifier.height(
                        dimensionResource(id = R.dimen.marginTop_searchConversation_resultList_title)
                    )
                )
                TextWithFontWeight(
                    text = stringResource(id = R.string.searchConversation_resultList_title),
                    modifier = Modifier
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.paddingHorizontal_all_parentView)
                        ),
                    color = colorResource(id = R.color.textColor_searchConversation_resultList_title),
                    fontSize = TextSizeResource(R.dimen.textSize_searchConversation_resultList_title)
                )
            }

            Spacer(
                modifier = Modifier.height(
                    height = dimensionResource(id = R.dimen.marginTop_searchConversation_resultList)
                )
            )

            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState
            ) {
                // Reading conversationItems[index] lets paging load more pages as the list
                // scrolls. A null entry is an unloaded placeholder, and nothing is drawn for it.
                items(count = conversationItems.itemCount) { index ->
                    val conversationModel = conversationItems[index]
                    if (conversationModel != null) {
                        // Tapping an item logs the event in a launched coroutine, so selection and
                        // navigation happen at once without waiting for the log. Deleting an item
                        // asks the search view model to refresh its results.
                        ConversationItemContainer(
                            conversationItem = conversationModel,
                            chatHandler = {
                                coroutineScope.launch {
                                    AnalyticsLogger.logEvent(
                                        AnalyticsEvent("char_tap", mapOf("placement" to "chat_list_search")),
                                        true
                                    )
                                }
                                chatViewModel.selectConversation(conversationModel)
                                navigateToChatScreen.invoke()
                            },
                            deleteClick = { searchViewModel.refreshSearchResult() }
                        )
                    }
                }
            }
        }
    }

}

/**
 * Shows the no-results state: an icon above a message, centred in a column that fills the
 * available space.
 */
@Composable
fun SearchConversationContent() {
    MaxSizeColumn(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            modifier = Modifier,
            painter = painterResource(id = R.drawable.icon_search_conversation_result_empty),
            contentDescription = "empty icon",
            tint = Color.Unspecified
        )

        TextWithFontWeight(
            text = stringResource(id = R.string.searchConversation_result_empty_title),
            modifier = Modifier,
            color = colorResource(id = R.color.textColor_searchConversation_result_empty_title),
            fontSize = TextSizeResource(R.dimen.textSize_searchConversation_result_empty_title)
        )
    }
}
