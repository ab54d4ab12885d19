/*
 * Wraps a NestedScrollView whose header slot is CharacterDetailHeader and whose content slot is
 * PagerTabLambda, feeding both from the values handed to the constructor. The class keeps no state
 * of its own: the scroll state, pager state, paging lists and MutableStates all come from the
 * caller, and Content only forwards them. replyState is given to both the header and the pager, so
 * both slots share the same UI model that the caller holds as uiState.
 */
package com.velneno.chat.presentation.charDetail

import androidx.activity.ComponentActivity
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.paging.compose.LazyPagingItems
import com.solratia.common_compose.presentation.nestedScrollable.NestedScrollViewState
import com.velneno.chat.presentation.ChatViewModel
import com.velneno.chat.presentation.commentChar.CommentCharViewModel
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.presentation.SharedViewModel
import com.velneno.core.presentation.NavBiAction
import com.velneno.core.presentation.NavControllerAction
import com.velneno.core.presentation.Navigator
import com.velneno.core.presentation.UserProfileNavigation
import kotlinx.coroutines.CoroutineScope

/**
 * Built anew each time CharacterDetailColumnContent's Surface lambda runs, so its fields are the
 * references current at that moment and are never reassigned.
 */
internal class NestedScrollContent(
    private val scrollState: NestedScrollViewState,
    private val offsetState: State<Float>,
    private val detailState: MutableState<CharDetailUiModel>,
    private val replyState: MutableState<CharDetailUiModel>,
    private val user: UserDomainEntity?,
    private val userProfileNavigation: UserProfileNavigation,
    private val navigator: Navigator,
    private val detailViewModel: CharDetailViewModel,
    private val showDeleteDialog: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val activity: ComponentActivity,
    private val chatViewModel: ChatViewModel,
    private val sharedViewModel: SharedViewModel,
    private val navControllerAction: NavControllerAction,
    private val navBiAction: NavBiAction,
    private val pagerState: PagerState,
    private val listItems: LazyPagingItems<*>,
    private val mediaItems: LazyPagingItems<*>,
    private val selectedComment: MutableState<*>,
    private val replyItems: LazyPagingItems<*>,
    private val commentState: MutableState<*>,
    private val replyTarget: MutableState<*>,
    private val onMediaClick: Navigator,
    private val characterId: String,
    private val commentViewModel: CommentCharViewModel,
    private val onCommentDelete: Navigator,
    private val parentComment: MutableState<*>,
    private val replyMode: MutableState<Boolean>,
) {
    /**
     * Has no ColumnScope receiver, so it can be called from any composable content, such as the
     * Surface lambda that calls it.
     */
    @Composable
    fun Content() {
        // offsetDp is fixed at 0f. Only the header gets offsetState, detailState,
        // showDeleteDialog, chatViewModel, sharedViewModel and both nav actions; only the pager
        // gets pagerState, the three paging lists, the comment and reply states, characterId and
        // the comment callbacks. user, navigator, userProfileNavigation, detailViewModel, scope,
        // activity and replyState go to both.
        NestedScrollView(
            state = scrollState,
            offsetDp = 0f,
            header = { CharacterDetailHeader(
                offsetState = offsetState,
                detailState = detailState,
                replyState = replyState,
                user = user,
                userProfileNavigation = userProfileNavigation,
                navigator = navigator,
                detailViewModel = detailViewModel,
                showDeleteDialog = showDeleteDialog,
                scope = scope,
                activity = activity,
                chatViewModel = chatViewModel,
                sharedViewModel = sharedViewModel,
                navControllerAction = navControllerAction,
                navBiAction = navBiAction
            ) },
            content = {
                PagerTabLambda(
                    pagerState = pagerState,
                    scope = scope,
                    replyState = replyState,
                    listItems = listItems,
                    navigator = navigator,
                    mediaItems = mediaItems,
                    userProfileNavigation = userProfileNavigation,
                    selectedComment = selectedComment,
                    user = user,
                    replyItems = replyItems,
                    commentState = commentState,
                    replyTarget = replyTarget,
                    detailViewModel = detailViewModel,
                    onMediaClick = onMediaClick,
                    characterId = characterId,
                    commentViewModel = commentViewModel,
                    onCommentDelete = onCommentDelete,
                    parentComment = parentComment,
                    replyMode = replyMode,
                    activity = activity
                )
            },
        )
    }
}
