/*
 * Renders the chat list tab in Jetpack Compose: a title, a read-only search bar that opens the
 * search screen, an optional out-of-free-messages banner, and a paged conversation list with an
 * empty state. ChatListScreen reads paged conversations from a ChatViewModel scoped to the chat
 * graph's back stack entry, and reads streamed chat payloads, the forced-refresh flag and banner
 * counts from an activity-scoped SharedViewModel. Effects keep the list in step: a final chat
 * payload updates a conversation's last message, each settled refresh or append passes the loaded
 * items to cacheConversations, and a Chat tab reselect scrolls back to the top.
 * EmptyConversationState and BannerRunOutOfMessage hold no state and report taps through
 * callbacks.
 */
package com.velneno.chat.presentation.chatlist

import com.solratia.common_compose.presentation.component.FilledButton
import com.solratia.common_compose.presentation.component.VelneNoPullToRefreshBox
import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.solratia.common_compose.presentation.MaxSizeColumn
import com.solratia.common_compose.presentation.MaxWidthBox
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.noRippleClickable
import com.solratia.common_compose.presentation.component.LocalAdBannerVisible
import com.solratia.common_compose.presentation.component.CustomSearchBar
import com.solratia.common_compose.presentation.component.LocalBottomBarVisible
import com.solratia.common_compose.presentation.component.Text
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.presentation.ChatViewModel
import com.velneno.common.data.remote.centrifugo.ChatPayload
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.EventManager
import com.velneno.common.presentation.ReselectTabEvent
import com.velneno.common.presentation.SharedViewModel
import com.velneno.common.presentation.analytic.AnalyticsLogger
import kotlinx.coroutines.launch
import java.time.Instant

/**
 * Top-level screen for the chat list; it leaves the screen only through the navigation lambdas its
 * caller passes in.
 */
@Composable
fun ChatListScreen(
    chatGraphBackStackEntry: NavBackStackEntry,
    navigateToChatScreen: () -> Unit,
    navigateToSearchConversationScreen: () -> Unit,
    navigateToExplore: () -> Unit,
    navigateToGetFreeMessageScreen: () -> Unit,
) {
    // The bottom bar and the ad banner show on the list; both are set on every recomposition.
    LocalBottomBarVisible.current.value = true
    LocalAdBannerVisible.current.value = true

    // Precondition: the composition's context must be a ComponentActivity, or the cast throws
    // ClassCastException. It is used as the owner for SharedViewModel, so every screen that asks
    // for that view model with the same activity gets the same instance.
    val owner = (LocalContext.current as ComponentActivity)
    // Scope tied to this composition; it runs the scroll jumps and the banner's analytics call,
    // and those coroutines are cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current

    // Scoped to the chat graph's back stack entry, so the same ChatViewModel, with its pager and
    // cache, is kept while moving inside that graph, for example to the chat screen and back.
    val viewModel: ChatViewModel = hiltViewModel(chatGraphBackStackEntry)

    val sharedViewModel: SharedViewModel = hiltViewModel(owner)

    // Built once per composition, so it keeps the first navigateToSearchConversationScreen lambda
    // it saw, even if a later recomposition passes a different one.
    val searchBarClickModifier = remember {
        Modifier.noRippleClickable(true, onClick = navigateToSearchConversationScreen)
    }

    // These three values are collected only while the lifecycle is at least STARTED, and each
    // change recomposes the screen.
    val resourceStateFlow by sharedViewModel.resourceStateFlow.collectAsStateWithLifecycle()
    val outOfMessageBannerShown by viewModel.outOfMessageBannerShownFlow.collectAsStateWithLifecycle()
    val forceRefreshState by sharedViewModel.forceRefreshStateFlow.collectAsStateWithLifecycle()

    // Initialize pager
    val conversationPager = viewModel.paginatedConversations.collectAsLazyPagingItems()
    val lazyListState = rememberLazyListState()
    // Tri-state flag shared with every ConversationItem; null means unset, and pull-to-refresh
    // puts it back to null.
    val isSearchingState = remember { mutableStateOf<Boolean?>(null) }

    // The collector runs in this effect's scope, so leaving composition cancels it.
    // flowWithLifecycle pauses it below STARTED, and each new entry into composition starts a
    // fresh collector.
    LaunchedEffect(Unit) {
        launch {
            EventManager.eventFlow.flowWithLifecycle(lifecycleOwner.lifecycle).collect { event ->
                if (event == ReselectTabEvent.Chat) {
                    // scrollToItem suspends, so it runs in its own coroutine and the event
                    // collector can keep receiving events while the scroll completes.
                    coroutineScope.launch {
                        lazyListState.scrollToItem(0)
                    }
                }
            }
        }

        // Log a screen view
        AnalyticsLogger.logEvent(
            AnalyticsEvent(
                "screen_view",
                mapOf(
                    "screen_name" to "Chat_List"
                )
            ),
            false
        )
    }

    // Runs again each time the shared resource state changes; only successful states are acted on.
    LaunchedEffect(resourceStateFlow) {
        if (resourceStateFlow.isSuccess()) {
            // A successful state must carry a ChatPayload: null data throws NullPointerException
            // and any other type throws ClassCastException.
            val chatPayload = resourceStateFlow.data!! as ChatPayload
            // A null isFinal counts as completed; only an explicit false skips the update.
            if (chatPayload.isFinal != false) {
                // Null ids and messages become empty strings so the blank check below drops them;
                // for example, an id "abc" with a null chatMessage is skipped.
                val conversationId = chatPayload.conversationId ?: ""
                val message = chatPayload.chatMessage ?: ""
                if (conversationId.isNotBlank() && message.isNotBlank()) {
                    // The timestamp is the device clock at the moment of receipt, passed as the
                    // ISO-8601 UTC text that Instant.toString produces.
                    viewModel.updateConversationLastMessage(
                        conversationId,
                        message,
                        Instant.now().toString(),
                    )
                }
            }
        }

    }

    // Keyed on the refresh state, so this runs each time that state changes; caching happens only
    // once it settles to NotLoading, and it passes just the loaded, non-null items from
    // itemSnapshotList.
    LaunchedEffect(conversationPager.loadState.refresh) {
        if (conversationPager.loadState.refresh is LoadState.NotLoading) {
            viewModel.cacheConversations(conversationPager.itemSnapshotList.items)
        }
    }

    // Does the same for appends, so pages loaded while scrolling also reach cacheConversations.
    LaunchedEffect(conversationPager.loadState.append) {
        if (conversationPager.loadState.append is LoadState.NotLoading) {
            viewModel.cacheConversations(conversationPager.itemSnapshotList.items)
        }
    }

    // The spinner shows only while the refresh state is Loading; pulling starts a new pager
    // refresh.
    VelneNoPullToRefreshBox(
        refreshing = conversationPager.loadState.refresh == LoadState.Loading,
        onRefresh = {
            conversationPager.refresh()
            isSearchingState.value = null
        }
    ) {
        MaxSizeColumn(
            modifier = Modifier
                .background(colorResource(R.color.background_primary_compose))
                .padding(vertical = dimensionResource(R.dimen.paddingVertical_chatList))
                .statusBarsPadding()
        ) {
            MaxWidthColumn(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(R.dimen.paddingHorizontal_all_parentView))
            ) {
                Text(
                    text = stringResource(R.string.chatList_title),
                    color = colorResource(R.color.textColor_chatList_title),
                    fontSize = getTextSizeResource(R.dimen.textSize_chatList_title),
                )
                Spacer(
                    modifier = Modifier.height(
                        dimensionResource(R.dimen.marginTop_chatList_searchBar)
                    )
                )

                // The bar is disabled and holds a fixed empty value, so it never takes input; the
                // overlay drawn on top of it catches the taps.
                Box(modifier = Modifier.wrapContentHeight()) {
                    CustomSearchBar(
                        modifier = Modifier
                            .fillMaxWidth(),
                        hint = stringResource(R.string.searchConversation_searchBar_hint),
                        value = "",
                        enabled = false,
                        onValueChange = { }
                    )
                    // Transparent overlay that opens the search screen on tap
                    Box(modifier = searchBarClickModifier.matchParentSize())
                }
                // Show the out-of-message banner while it is enabled and below the display limit
                if (outOfMessageBannerShown && sharedViewModel.bannerCounter.state.outOfFreeCoinCount < viewModel.outOfFreeCoinBannerLimit && !forceRefreshState) {
                    // The banner needs all three conditions; for example, with a limit of 3 and a
                    // shown count of 3 it stays hidden, and a forced refresh also hides it
                    // whatever the count.
                    Spacer(
                        modifier = Modifier.height(
                            dimensionResource(R.dimen.marginTop_chatList_outOfMessageBanner)
                        )
                    )
                    // A tap logs the analytics event in a launched coroutine and navigates right
                    // away without waiting for it; the close icon calls
                    // closeOutOfMessageInHouseBanner.
                    BannerRunOutOfMessage(
                        bannerClickHandler = {
                            coroutineScope.launch {
                                AnalyticsLogger.logEvent(
                                    AnalyticsEvent("out_of_messages_banner_tap", null),
                                    true
                                )
                            }
                            navigateToGetFreeMessageScreen()
                        },
                        onCloseClick = viewModel::closeOutOfMessageInHouseBanner
                    )
                }
            }

            Spacer(
                modifier = Modifier.height(
                    dimensionResource(R.dimen.marginTop_chatList_conversationList)
                )
            )

            // List
            Box {
                // Uses the same lazyListState as the reselect collector, which is how a tab
                // reselect jumps this list to item 0.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = lazyListState,
                    verticalArrangement = Arrangement.spacedBy(
                        dimensionResource(R.dimen.spaceBetween_chatList_conversationList)
                    )
                ) {
                    // Reading conversationPager[index] tells Paging which item is on screen, which
                    // can start loading the next page; a null placeholder slot draws nothing.
                    items(conversationPager.itemCount) { index ->
                        conversationPager[index]?.let { conversation ->
                            ConversationItem(
                                conversation = conversation,
                                isSearching = isSearchingState,
                                conversationClickAction = {
                                    viewModel.selectConversation(conversation)
                                    navigateToChatScreen()
                                },
                                deleteConversation = {
                                    viewModel.deleteConversation(conversation.id)
                                },
                                undoDeleteAction = {
                                    viewModel.undoDeleteConversation()
                                }
                            )
                        }
                    }
                }

                // Handle empty state
                if (conversationPager.itemCount == 0 && conversationPager.loadState.refresh is LoadState.NotLoading) {
                    // Drawn over the LazyColumn in the same Box, only after a refresh has finished
                    // with zero items, so it is not shown while the first load runs or when the
                    // refresh ends in LoadState.Error.
                    EmptyConversationState(
                        onFindChats = navigateToExplore
                    )
                }
            }
        }
    }
}

/**
 * Centred placeholder for an empty list; its only action is the onFindChats callback.
 */
@Composable
fun EmptyConversationState(
    onFindChats: () -> Unit,
) {
    // Fills the surrounding Box and centres the image, text and button both ways over the empty
    // list.
    MaxSizeColumn(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Placeholder image
        Image(
            painter = painterResource(id = R.drawable.chat_empty_list_placeholder),
            contentDescription = ""
        )
        // Spacers come from dimension resources, so the gaps can change per screen configuration
        // without code changes.
        Spacer(
            Modifier.height(dimensionResource(R.dimen.marginTop_chatList_emptyState_description))
        )
        // No chat texts
        TextWithLineHeight(
            text = stringResource(R.string.chatList_emptyState_description),
            modifier = Modifier.padding(
                horizontal = dimensionResource(R.dimen.paddingHorizontal_chatList_emptyState_description)
            ),
            color = colorResource(R.color.textColor_chatList_emptyState_description),
            fontSize = getTextSizeResource(R.dimen.textSize_chatList_emptyState_description),
            textAlign = TextAlign.Center
        )
        Spacer(
            Modifier.height(dimensionResource(R.dimen.marginTop_chatList_emptyState_findChatButton))
        )
        // Action button
        FilledButton(
            text = stringResource(R.string.chatList_emptyState_findChatButton),
            fontSize = getTextSizeResource(R.dimen.textSize_chatList_emptyState_findChatButton),
            cornerRadius = dimensionResource(R.dimen.cornerRadius_chatList_emptyState_findChatButton),
            onClick = onFindChats
        )
    }
}

/**
 * Stacks three layers in one Box: the background artwork, the content column and the close icon
 * pinned to the top end.
 */
@Composable
fun BannerRunOutOfMessage(
    bannerClickHandler: () -> Unit,
    onCloseClick: () -> Unit
) {
    // The whole banner is tappable without a ripple; the close icon's own clickable sits on top
    // and takes its taps first, so closing does not also fire bannerClickHandler.
    MaxWidthBox(
        modifier = Modifier.noRippleClickable(
            true,
            onClick = bannerClickHandler
        )
    ) {
        // Fit at full width keeps the artwork's aspect ratio; the Box takes the height of its
        // tallest layer, the image or the content column.
        Image(
            imageVector = ImageVector.vectorResource(id = R.drawable.banner_out_of_message_notice),
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center),
            contentScale = ContentScale.Fit
        )
        // The content column is inset by its own horizontal and vertical padding so it lies inside
        // the artwork's drawn area.
        MaxWidthColumn(
            modifier = Modifier.padding(
                horizontal = dimensionResource(R.dimen.paddingHorizontal_chatList_outOfMessageBanner_content),
                vertical = dimensionResource(R.dimen.paddingVertical_chatList_outOfMessageBanner_content)
            )
        ) { outOfMessageBannerContent() }
        // Close button for the notice banner
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_close),
            contentDescription = "",
            modifier = Modifier
                .padding(
                    vertical = dimensionResource(R.dimen.paddingTop_chatList_outOfMessageBanner_closeBanner),
                    horizontal = dimensionResource(R.dimen.paddingEnd_chatList_outOfMessageBanner_closeBanner)
                )
                .size(dimensionResource(R.dimen.size_chatList_outOfMessageBanner_closeBanner))
                .clip(CircleShape)
                .clickable { onCloseClick() }
                .align(Alignment.TopEnd),
            tint = colorResource(R.color.iconTint_chatList_bannerOutOfMessage_closeBanner)
        )
    }
}
