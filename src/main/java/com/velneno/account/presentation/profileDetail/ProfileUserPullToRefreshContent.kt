/*
 * Holds the state objects, paging lists, view models and navigation callbacks of the own-profile
 * screen, and draws that screen by handing each of them unchanged to ProfileUserScreenContent
 * inside a Column. The class adds no logic of its own: it is a holder that lets the caller gather
 * all the screen's inputs once and later call invoke from a Box content lambda. Each MutableState
 * passed in is the caller's own instance, so any change the screen content makes to refresh, menu,
 * sheet, tab or selected-character state is seen by the code that created it.
 */
package com.velneno.account.presentation.profileDetail

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import com.solratia.common_compose.presentation.Column
import com.solratia.common_compose.presentation.nestedScrollable.NestedScrollViewState
import com.velneno.common.presentation.SharedViewModel
import com.velneno.core.presentation.ActivityScopedAction
import com.velneno.core.presentation.NavActionHandler
import com.velneno.core.presentation.NavTriActionHandler
import com.velneno.core.presentation.NavUnitActionHandler
import kotlinx.coroutines.CoroutineScope

/**
 * The constructor only stores references, so the states and paging lists stay owned by the caller;
 * e.g. after refreshState is set to true inside the content, the caller's refreshState.value reads
 * true.
 */
class ProfileUserPullToRefreshContent(
    private val nestedScrollState: NestedScrollViewState,
    private val listState: MutableState<*>,
    private val onNavigateBack: NavUnitActionHandler,
    private val dialogState: ActivityScopedAction,
    private val coroutineScope: CoroutineScope,
    private val onItemClick: NavTriActionHandler,
    private val onEditClick: NavUnitActionHandler,
    private val refreshState: MutableState<Boolean>,
    private val menuState: MutableState<Boolean>,
    private val profileUserViewModel: ProfileUserViewModel,
    private val selectedCharState: MutableState<Long?>,
    private val activity: ComponentActivity,
    private val onShareClick: NavUnitActionHandler,
    private val pagerState: PagerState,
    private val onDeleteClick: NavUnitActionHandler,
    private val pagingCharacters: LazyPagingItems<DropUiModel>,
    private val onSettingsClick: NavActionHandler,
    private val pagingPosts: LazyPagingItems<DropUiModel>,
    private val pagingFollowers: LazyPagingItems<FollowUserUiModel>,
    private val pagingFollowing: LazyPagingItems<FollowUserUiModel>,
    private val isSheetOpen: MutableState<Boolean>,
    private val selectedTabState: MutableState<Int>,
    private val sharedViewModel: SharedViewModel,
    private val onRefresh: NavUnitActionHandler,
) {
    /**
     * Declared as an extension on BoxScope, so it can only be called where a BoxScope receiver is
     * available, such as a Box content lambda, even though the body never uses that receiver.
     */
    @Composable
    fun BoxScope.invoke() {
        // This Column comes from the com.solratia.common_compose package, not from androidx
        // foundation layout.
        Column {
            // Arguments pass straight through by name, except dialogState, which arrives as
            // handleHandleDialogAction; a new screen parameter needs a matching constructor field
            // here.
            ProfileUserScreenContent(
                nestedScrollState = nestedScrollState,
                listState = listState,
                onNavigateBack = onNavigateBack,
                handleHandleDialogAction = dialogState,
                coroutineScope = coroutineScope,
                onItemClick = onItemClick,
                onEditClick = onEditClick,
                refreshState = refreshState,
                menuState = menuState,
                profileUserViewModel = profileUserViewModel,
                selectedCharState = selectedCharState,
                activity = activity,
                onShareClick = onShareClick,
                pagerState = pagerState,
                onDeleteClick = onDeleteClick,
                pagingCharacters = pagingCharacters,
                onSettingsClick = onSettingsClick,
                pagingPosts = pagingPosts,
                pagingFollowers = pagingFollowers,
                pagingFollowing = pagingFollowing,
                isSheetOpen = isSheetOpen,
                selectedTabState = selectedTabState,
                sharedViewModel = sharedViewModel,
                onRefresh = onRefresh
            )
        }
    }
}
