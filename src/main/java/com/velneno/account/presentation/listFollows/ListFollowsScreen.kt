/*
 * Shows a user's followers and followings as two swipeable tabs, each fed by a paging flow from
 * ListFollowsViewModel. ListFollowsScreen hides the bottom bar and ad banner and seeds the view
 * model with the profile's user id once per saved state. It then builds a top bar, a tab bar and a
 * HorizontalPager whose two pages both render through ListFollowsUser. Pull to refresh empties the
 * view model's usersById map and refreshes both paging lists, while follow toggles go straight to
 * the view model. EmptyListFollows is drawn inside a list once its first load ends with no items.
 */
package com.velneno.account.presentation.listFollows

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems

import com.solratia.common_compose.presentation.MaxSizeColumn
import com.solratia.common_compose.presentation.MaxWidthBox
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.solratia.common_compose.presentation.textSizeResource
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.component.LocalBottomBarVisible
import com.solratia.common_compose.presentation.component.LocalAdBannerVisible
import com.solratia.common_compose.presentation.component.VelneNoTabBar
import com.solratia.common_compose.presentation.component.VelneNoPullToRefreshBox
import com.solratia.common_compose.presentation.follow.FollowItem
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.presentation.SharedViewModel
import com.velneno.core.presentation.NavActionHandler
import com.velneno.core.presentation.NavUnitActionHandler

import kotlinx.collections.immutable.toPersistentList

/**
 * Centered empty-state block: the title is kept to one ellipsized line, and the subtitle wraps and
 * is centered; the caller supplies the modifier that sizes it inside the list.
 */
@Composable
fun EmptyListFollows(
    modifier: Modifier,
    title: String,
    subtitle: String,
) {
    MaxSizeColumn(
        modifier
            .padding(top = dimensionResource(R.dimen.marginTop_listFollows_emptyList_parentView)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spaceBetween_listFollows_emptyList_parentView)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TextWithLineHeight(
            text = title,
            color = colorResource(R.color.textColor_all_title),
            fontSize = textSizeResource(R.dimen.textSize_body1_compose),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        TextWithLineHeight(
            text = subtitle,
            color = colorResource(R.color.textColor_all_sub),
            fontSize = textSizeResource(R.dimen.textSize_body2_compose),
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun ListFollowsScreen(
    userId: String,
    uniqueName: String,
    isOtherProfile: Boolean,
    navigateBack: NavUnitActionHandler,
    navigateToProfileOther: NavActionHandler,
) {
    // These writes run on every composition, so the bottom bar and ad banner stay hidden for as
    // long as this screen is composed.
    LocalBottomBarVisible.current.value = false
    LocalAdBannerVisible.current.value = false
    // The cast requires the composition to be hosted directly in a ComponentActivity; scoping
    // SharedViewModel to the activity gives the instance the rest of the activity uses rather than
    // one tied to this navigation entry.
    val activity = (LocalContext.current as ComponentActivity)
    val sharedViewModel = hiltViewModel<SharedViewModel>(viewModelStoreOwner = activity)
    // Uses the default owner, so each navigation entry of this screen gets its own
    // ListFollowsViewModel.
    val listFollowsViewModel = hiltViewModel<ListFollowsViewModel>()
    // Captured once per composition, so a later change to sharedViewModel.currentUser is not seen
    // here until the screen is recomposed from scratch.
    val currentUser = remember { sharedViewModel.currentUser }
    // Also computed once; if the same composition received a different userId, this flag would
    // keep the first result.
    val isNotCurrentUser = remember { userId != currentUser.id }
    // Survives configuration changes and saved-state restoration, which keeps the reset below from
    // running again and wiping lists that are already loaded.
    val prefUserId = rememberSaveable { mutableStateOf(true) }
    val followers = listFollowsViewModel.paginatedFollowers.collectAsLazyPagingItems()
    val followings = listFollowsViewModel.paginatedFollowings.collectAsLazyPagingItems()

    // Reset the lists and load them for the given user only once per saved state
    LaunchedEffect(Unit) {
        if (prefUserId.value) {
            listFollowsViewModel.uiModel.value = ListFollowsUiModel()
            listFollowsViewModel.usersById.value = mapOf()
            listFollowsViewModel.uiModel.value = ListFollowsUiModel(userId = userId)
            // Clearing the flag is what limits the reset to one run; a fresh navigation to this
            // screen starts with a new saveable value of true.
            prefUserId.value = false
        }
    }
    // Local function so both pager pages can pass it by reference as ::onFollowUser.
    fun onFollowUser(user: UserDomainEntity) {
        listFollowsViewModel.toggleFollow(user = user)
    }

    // An other-profile visit opens on Following, while otherwise the screen opens on Follower.
    val tabToDisplay =
        if (isOtherProfile) ListFollowsUiModel.TabFollowUser.Following else ListFollowsUiModel.TabFollowUser.Follower
    // The initial page is the enum ordinal and the page count is the entry count, so page indices,
    // tab labels and the when below all rely on the declaration order of TabFollowUser;
    // initialPage only applies when the state is first created.
    val pagerState = rememberPagerState(
        initialPage = tabToDisplay.ordinal,
        pageCount = { ListFollowsUiModel.TabFollowUser.entries.size })
    // usersById is emptied before the two paging refreshes are requested, so the reloaded pages do
    // not find the previous map contents.
    fun onRefresh() {
        listFollowsViewModel.usersById.value = mapOf()
        followings.refresh()
        followers.refresh()
    }

    // The indicator stays on while either list is refreshing; for example, followers finished but
    // followings still loading still shows it.
    VelneNoPullToRefreshBox(
        refreshing = followers.loadState.refresh is LoadState.Loading || followings.loadState.refresh is LoadState.Loading,
        onRefresh = ::onRefresh,
        modifier = Modifier
            .fillMaxSize()
            .background(
                colorResource(
                    id = R.color.background_primary_compose,
                )
            )
            .safeDrawingPadding()
    ) {
        MaxWidthColumn {
            MaxWidthBox {
                IconButton(
                    onClick = navigateBack,
                    modifier = Modifier.align(Alignment.CenterStart)
                ) {
                    Icon(
                        imageVector = ImageVector.vectorResource(id = R.drawable.ic_arrow_back),
                        contentDescription = stringResource(R.string.contentDescription_character_btnBack)
                    )
                }
                // A blank uniqueName yields an empty title instead of a lone "@", and the 60%
                // centered width keeps long names clear of the back button at the start edge.
                TextWithLineHeight(
                    text = if (uniqueName.isNotBlank()) "@$uniqueName" else "",
                    modifier = Modifier
                        .fillMaxWidth(0.6f)
                        .padding(
                            horizontal = dimensionResource(R.dimen.paddingHorizontal_all_parentView)
                        )
                        .align(Alignment.Center),
                    color = colorResource(R.color.textColor_listFollows_displayName),
                    fontSize = textSizeResource(R.dimen.textSize_listFollows_topBar_displayName),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // Labels are built in enum entry order, so tab i names the same entry the pager
            // renders at index i.
            VelneNoTabBar(
                tabData = ListFollowsUiModel.TabFollowUser.entries.map { stringResource(it.resId) }
                    .toPersistentList(),
                pagerState = pagerState,
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.marginTop_listFollows_horizontalPager)))
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxSize()
            ) { index ->
                when (ListFollowsUiModel.TabFollowUser.entries[index]) {
                    ListFollowsUiModel.TabFollowUser.Follower -> {
                        // Both pages pass the signed-in user's id rather than the viewed profile's
                        // userId, so the self check inside ListFollowsUser is against whoever is
                        // logged in, and the subtitle switches to the other-profile wording when
                        // the viewed user is someone else.
                        ListFollowsUser(
                            userId = currentUser.id,
                            title = stringResource(R.string.listFollows_emptyLists_followers_title),
                            subTitle = stringResource(
                                if (isNotCurrentUser) R.string.listFollows_emptyLists_followers_subTitle_otherProfile
                                else R.string.listFollows_emptyLists_followers_subTitle
                            ),
                            lazyFollowLazyItems = followers,
                            onFollowUser = ::onFollowUser,
                            navigateToProfileOther = navigateToProfileOther,
                        )
                    }

                    ListFollowsUiModel.TabFollowUser.Following -> {
                        ListFollowsUser(
                            userId = currentUser.id,
                            title = stringResource(R.string.listFollows_emptyLists_followings_title),
                            subTitle = stringResource(
                                if (isNotCurrentUser) R.string.listFollows_emptyLists_followings_subTitle_otherProfile
                                else
                                    R.string.listFollows_emptyLists_followings_subTitle
                            ),
                            lazyFollowLazyItems = followings,
                            onFollowUser = ::onFollowUser,
                            navigateToProfileOther = navigateToProfileOther,
                        )
                    }
                }

            }
        }
    }
}

/**
 * Renders one paged list of users with an empty-state row, giving every row except the signed-in
 * user's own a follow callback and a flag marking it as another user.
 */
@Composable
fun ListFollowsUser(
    userId: String,
    title: String,
    subTitle: String,
    lazyFollowLazyItems: LazyPagingItems<UserDomainEntity>,
    onFollowUser: (UserDomainEntity) -> Unit,
    navigateToProfileOther: NavActionHandler,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spaceBetween_listFollows_followItem)),
    ) {
        // Paging reports zero items before the first page arrives, so the empty message waits
        // until the refresh load is no longer running.
        if (lazyFollowLazyItems.itemCount == 0 && lazyFollowLazyItems.loadState.refresh !is LoadState.Loading) {
            item {
                EmptyListFollows(
                    Modifier
                        .fillParentMaxWidth()
                        .padding(horizontal = dimensionResource(R.dimen.paddingHorizontal_all_parentView)),
                    title,
                    subTitle,
                )
            }
        }
        // Reading an item by index also tells Paging which positions are in use, which drives
        // loading of further pages; positions still holding null placeholders render nothing.
        items(count = lazyFollowLazyItems.itemCount) { index ->
            val user = lazyFollowLazyItems[index]
            if (user != null) {
                // Users cannot follow themselves
                val isOtherUser = userId != user.id
                // For the signed-in user's own row the callback is null and isOtherUser is false,
                // so that row has no follow action to trigger.
                FollowItem(
                    user,
                    if (userId != user.id) onFollowUser else null,
                    isOtherUser,
                    navigateToProfileOther,
                )
            }
        }
    }
}
