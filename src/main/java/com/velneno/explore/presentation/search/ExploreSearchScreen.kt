/*
 * Builds the explore search screen: a back button beside a search bar, a tab bar, and a lazy list
 * for the selected tab that shows either characters or users. SearchViewModel is built through its
 * factory with the signed-in user's id and feeds both lists: an optional trending section, a label
 * row, then paged items. SharedViewModel is scoped to the activity and supplies the current user
 * and any user that was changed elsewhere. Each click reports to the view model first and then
 * navigates through the callbacks passed in. Removing search history raises a progress overlay
 * that stays up until neither paged list is in the Loading refresh state.
 */
package com.velneno.explore.presentation.search

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.solratia.common_compose.presentation.MaxSizeColumn
import com.solratia.common_compose.presentation.MaxWidthRow
import com.solratia.common_compose.presentation.noRippleClickable
import com.solratia.common_compose.presentation.textSizeResource
import com.solratia.common_compose.presentation.component.CustomSearchBar
import com.solratia.common_compose.presentation.component.LocalBottomBarVisible
import com.solratia.common_compose.presentation.component.LocalAdBannerVisible
import com.solratia.common_compose.presentation.component.ProgressBar
import com.solratia.common_compose.presentation.component.VelneNoTabBar
import com.solratia.common_compose.presentation.component.Text
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.follow.FollowItem
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.AnalyticsEvent
import com.velneno.common.presentation.SharedViewModel
import com.velneno.common.presentation.analytic.AnalyticsLogger
import com.velneno.core.presentation.CharDetailNavigation
import com.velneno.core.presentation.NavigationAction
import com.velneno.core.presentation.UserProfileClick
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.launch

/**
 * Lays out its content in a full-size column, centered on both axes, using the modifier passed in.
 */
@Composable
fun ExploreSearchContainer(modifier: Modifier) {
    MaxSizeColumn(modifier, Arrangement.Center, Alignment.CenterHorizontally) {
        ComposableSingletonsExploreSearchScreenKt.lambda_8(this)
    }
}

/**
 * Hosts the whole search flow; the three callbacks leave the screen through back, character detail
 * by character id, or another user's profile by user id.
 */
@Composable
fun ExploreSearchScreen(
    onBack: NavigationAction,
    navigateToCharDetail: CharDetailNavigation,
    navigateToOtherProfile: UserProfileClick
) {
    // Both flags are written on every recomposition, so the bottom bar and ad banner stay hidden
    // while this screen is composed; nothing in this function sets them back to true.
    LocalBottomBarVisible.current.value = false
    LocalAdBannerVisible.current.value = false
    // The context must be a ComponentActivity or this cast throws; the activity is the owner that
    // lets SharedViewModel be shared with other screens instead of scoped to this one.
    val activity = LocalContext.current as ComponentActivity
    // Set to true by a history removal and cleared by the refresh-state effect below.
    val showProgressBar = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    val focusRequester = remember { FocusRequester() }
    val softwareKeyboardController = LocalSoftwareKeyboardController.current

    val sharedViewModel = hiltViewModel<SharedViewModel>(activity)
    // The remember block runs once, so the user captured on first composition keeps supplying the
    // id for the view model and the current-user check in the user list.
    val user = remember { sharedViewModel.currentUser }
    // The assisted factory receives the signed-in user's id when the view model is first created.
    val viewModel = hiltViewModel<SearchViewModel, SearchViewModel.SearchViewModelFactory> { factory ->
        factory.create(user.id)
    }
    val flowCharacterLazyPagingItems = viewModel.characterPagingFlow.collectAsLazyPagingItems()
    val charactersFollowByFriends by viewModel.trendingCharacters.collectAsStateWithLifecycle()
    val pagingBatchCreator = viewModel.userPagingFlow.collectAsLazyPagingItems()
    val userList by viewModel.trendingUsers.collectAsStateWithLifecycle()
    // The selectedTab of uiModel decides which list is shown, and isSearching decides the label
    // row and the empty-result item.
    val clickedItemId by viewModel.uiModel.collectAsStateWithLifecycle()
    val followingState by viewModel.isSearching.collectAsStateWithLifecycle()
    val searchBarValue by viewModel.searchQuery.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()
    val batchCreatorListState = rememberLazyListState()

    // Keyed on both scroll flags, so it reruns whenever either list starts or stops scrolling; the
    // keyboard is hidden only when a scroll starts.
    LaunchedEffect(listState.isScrollInProgress, batchCreatorListState.isScrollInProgress) {
        if (listState.isScrollInProgress || batchCreatorListState.isScrollInProgress) {
            softwareKeyboardController?.hide()
        }
    }

    // Applies a user changed on another screen to the users known here
    LaunchedEffect(Unit) {
        // The updated user replaces any earlier entry with the same id in the follow-state map.
        sharedViewModel.updatedUser?.let { userDomainEntity ->
            viewModel.followStatesState.value = viewModel.followStatesState.value + (userDomainEntity.id to userDomainEntity)
            // Patches the trending users in place by id: with users [A, B, C] and an updated B',
            // index 1 is found and the list becomes [A, B', C]; if the id is absent, indexOfFirst
            // gives -1 and nothing changes.
            val trendingUsers = viewModel.creatorResultState.value.data
            if (trendingUsers != null) {
                val index = trendingUsers.users.indexOfFirst { it.id == userDomainEntity.id }
                if (index != -1) {
                    val users = trendingUsers.users.toMutableList()
                    users[index] = userDomainEntity
                    viewModel.creatorResultState.value = Resource.success(trendingUsers.copy(users = users))
                }
            }
            sharedViewModel.updatedUser = null // Reset it so it won't be triggered again
        }
    }

    // Keyed on both refresh states. After a history removal, if the character refresh has finished
    // but the user refresh is still Loading, the bar stays up until the second one settles too.
    LaunchedEffect(flowCharacterLazyPagingItems.loadState.refresh, pagingBatchCreator.loadState.refresh) {
        if (flowCharacterLazyPagingItems.loadState.refresh !is LoadState.Loading && pagingBatchCreator.loadState.refresh !is LoadState.Loading) {
            showProgressBar.value = false
        }
    }

    // Root column with the screen background, top padding and room for the navigation bar.
    MaxSizeColumn(
        modifier = Modifier
            .background(color = colorResource(id = R.color.background_primary_compose), shape = RectangleShape)
            .padding(top = dimensionResource(id = R.dimen.paddingTop_all_parentView))
            .navigationBarsPadding(),
    ) {
        MaxWidthRow(
            modifier = Modifier.padding(end = dimensionResource(id = R.dimen.marginEnd_exploreSearch_searchBar)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The keyboard is hidden before leaving so it does not linger over the previous
            // screen.
            IconButton(onClick = {
                softwareKeyboardController?.hide()
                onBack()
            }) {
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
            }
            // Each text change goes to onSearchTextChange, and the last callback clears focus from
            // the field.
            CustomSearchBar(
                Modifier.fillMaxWidth().focusRequester(focusRequester),
                stringResource(id = R.string.explorer_searchCharacter_searchBar_hint),
                searchBarValue,
                false,
                viewModel::onSearchTextChange,
                { focusManager.clearFocus() }
            )
        }
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.marginTop_exploreSearch_tabBar)))
        // Titles follow the declaration order of TabExploreSearch and the selected index is the
        // enum ordinal, so tab positions and enum order must match; selecting a tab clears focus
        // before the index reaches the view model.
        VelneNoTabBar(
            tabData = TabExploreSearch.entries.map { stringResource(id = it.titleRes) }.toPersistentList(),
            selectedIndex = clickedItemId.selectedTab.ordinal,
            onSelectTab = { index ->
                focusManager.clearFocus()
                viewModel.onTabSelected(index)
            })
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.marginTop_exploreSearch_itemList_label)))

        // Ordinal 0, the first entry, shows characters; every other ordinal shows users.
        if (clickedItemId.selectedTab.ordinal == 0) {
            // The list is composed only when the refresh is NotLoading, so nothing appears below
            // the tabs while this tab's refresh is Loading or failed.
            if (flowCharacterLazyPagingItems.loadState.refresh is LoadState.NotLoading) {
                LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                    // The trending section appears only once trending data is present; null data
                    // leaves just the label row and the paged items.
                    charactersFollowByFriends.data?.let { trendingCharacters ->
                        item { TrendingSearchResultLabel() }
                        items(trendingCharacters.characters.size) { index ->
                            val charDomainEntity = trendingCharacters.characters[index]
                            // A tap hides the keyboard, launches the analytics event so the
                            // handler does not wait on it, records the click, then opens the
                            // character's detail.
                            CharacterSearchItem(
                                character = charDomainEntity,
                                onClickCharacter = { _, _ ->
                                    softwareKeyboardController?.hide()
                                    scope.launch {
                                        AnalyticsLogger.logEvent(
                                            AnalyticsEvent(
                                                "char_tap",
                                                mapOf("placement" to "home_search_card", "name" to charDomainEntity.displayName)
                                            ),
                                            true
                                        )
                                    }
                                    viewModel.onCharacterClick(charDomainEntity)
                                    navigateToCharDetail(charDomainEntity.id)
                                },
                            )
                        }
                    }
                    // The label row's remove action shows the progress bar and clears character
                    // search history.
                    item {
                        PaginatedListLabelItem(followingState) {
                            showProgressBar.value = true
                            viewModel.removeCharacterSearchHistory()
                        }
                    }
                    // A search with no match shows the empty state under its label.
                    if (followingState && flowCharacterLazyPagingItems.itemCount == 0) item(content = ComposableSingletonsExploreSearchScreenKt.lambda_4)
                    // Reading an item by index lets the paging items load further pages as the
                    // list nears its end; null placeholders are skipped.
                    items(count = flowCharacterLazyPagingItems.itemCount) { index ->
                        val charDomainEntity = flowCharacterLazyPagingItems[index]
                        if (charDomainEntity != null) {
                            CharacterSearchItem(
                                character = charDomainEntity,
                                onClickCharacter = { _, _ ->
                                    softwareKeyboardController?.hide()
                                    scope.launch {
                                        AnalyticsLogger.logEvent(
                                            AnalyticsEvent(
                                                "char_tap",
                                                mapOf("placement" to "home_search_card", "name" to charDomainEntity.displayName)
                                            ),
                                            true
                                        )
                                    }
                                    viewModel.onCharacterClick(charDomainEntity)
                                    navigateToCharDetail(charDomainEntity.id)
                                },
                            )
                        }
                    }
                }
            }
        } else {
            // Same gating as the character tab, using the user pager's refresh state.
            if (pagingBatchCreator.loadState.refresh is LoadState.NotLoading) {
                LazyColumn(modifier = Modifier.fillMaxSize(), state = batchCreatorListState) {
                    // Trending users come first when their data is present, each one opening that
                    // user's profile.
                    userList.data?.let { trendingUsers ->
                        item { TrendingSearchResultLabel() }
                        items(trendingUsers.users.size) { index ->
                            val userDomainEntity = trendingUsers.users[index]
                            // The signed-in user gets no follow button
                            val isCurrentUser = userDomainEntity.id == user.id
                            // Passing null as onFollowClick is how the signed-in user's row goes
                            // without a follow action.
                            FollowItem(
                                user = userDomainEntity,
                                onFollowClick = if (!isCurrentUser) ({ viewModel.onFollowClick(userDomainEntity) }) else null,
                                onClick = {
                                    viewModel.onUserClick(userDomainEntity)
                                    navigateToOtherProfile(userDomainEntity.id)
                                },
                            )
                        }
                    }
                    // The label row's remove action shows the progress bar and clears user search
                    // history.
                    item {
                        PaginatedListLabelItem(followingState) {
                            showProgressBar.value = true
                            viewModel.removeUserSearchHistory()
                        }
                    }
                    // With a search running and zero paged users, one empty-state item is added
                    // after the label.
                    if (followingState && pagingBatchCreator.itemCount == 0) item(content = ComposableSingletonsExploreSearchScreenKt.lambda_7)
                    // Paged users go through the same follow and profile handlers as the trending
                    // ones; null placeholders are skipped.
                    items(count = pagingBatchCreator.itemCount) { index ->
                        pagingBatchCreator[index]?.let { userDomainEntity ->
                            FollowItem(
                                user = userDomainEntity,
                                onFollowClick = { viewModel.onFollowClick(userDomainEntity) },
                                onClick = {
                                    viewModel.onUserClick(userDomainEntity)
                                    navigateToOtherProfile(userDomainEntity.id)
                                },
                            )
                        }
                    }
                }
            }
        }

    }
    // Emitted after the main column, outside it, only while history removal is pending.
    if (showProgressBar.value) ProgressBar()
}

/**
 * Draws the row above the paged list. While searching it shows only the search-result label;
 * otherwise it adds a spacer and divider above, and a recent-searches label with a remove-history
 * button that calls onClick. A bottom spacer follows in both cases.
 */
@Composable
fun PaginatedListLabelItem(
    shouldShowSearchResult: Boolean,
    onClick: () -> Unit
) {
    // The modifier is built on first composition and reused afterwards, so the onClick captured
    // then is the one it calls.
    val removeHistoryModifier = remember { Modifier.noRippleClickable(true, onClick) }
    if (!shouldShowSearchResult) {
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.marginTop_exploreSearch_itemList_divider)))
        Divider(color = colorResource(id = R.color.dividerColor_exploreSearch))
    }
    MaxWidthRow(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Bottom
    ) {

        Text(
            text = stringResource(id = if (shouldShowSearchResult) R.string.exploreSearch_searchResult_label else R.string.exploreSearch_recentSearchResult_label),
            modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.paddingHorizontal_exploreSearch_item)),
            color = colorResource(id = R.color.textColor_exploreSearch_itemList_label),
            fontSize = textSizeResource(R.dimen.textSize_exploreSearch_itemList_label)
        )
        // The remove-history button exists only outside a search, when the list holds recent
        // history.
        if (!shouldShowSearchResult)
            TextWithFontWeight(
                text = stringResource(id = R.string.exploreSearch_removeSearchHistory_textButton),
                modifier = removeHistoryModifier.padding(
                    start = dimensionResource(id = R.dimen.paddingHorizontal_exploreSearch_item),
                    top = if (!shouldShowSearchResult) dimensionResource(id = R.dimen.marginTop_exploreSearch_itemList_label) else 0.dp,
                    end = dimensionResource(id = R.dimen.paddingHorizontal_exploreSearch_item)
                ),
                color = colorResource(id = R.color.textColor_exploreSearch_itemList_label),
                fontSize = textSizeResource(R.dimen.textSize_exploreSearch_removeHistory_textButton)
            )
    }
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.marginBottom_exploreSearch_itemList_label)))
}

/**
 * Draws the heading over the trending section with the same style and bottom spacing as the paged
 * list label.
 */
@Composable
fun TrendingSearchResultLabel() {
    Text(
        text = stringResource(id = R.string.exploreSearch_trendingSearchResult_label),
        modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.paddingHorizontal_exploreSearch_item)),
        color = colorResource(id = R.color.textColor_exploreSearch_itemList_label),
        fontSize = textSizeResource(R.dimen.textSize_exploreSearch_itemList_label)
    )
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.marginBottom_exploreSearch_itemList_label)))
}
