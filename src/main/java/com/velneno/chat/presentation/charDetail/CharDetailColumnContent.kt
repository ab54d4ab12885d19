/*
 * Draws the character-detail tab bar and the horizontally paged tab bodies, followed by a bottom
 * spacer. Tab titles come from TabProfileList entries in declaration order. The tab bar and the
 * pager share one PagerState, so the highlighted tab follows the current page and tapping a tab
 * animates the pager to that page. Each page number is then handed to CharDetailPagerPage, which
 * picks the tab body to render. Every other input is passed through unchanged, except scope, which
 * this class also uses to run the tab-switch animation.
 */
package com.velneno.chat.presentation.charDetail

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.paging.compose.LazyPagingItems
import com.solratia.common_compose.presentation.component.VelneNoTabBar
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.presentation.commentChar.CommentCharUiModel
import com.velneno.chat.presentation.commentChar.CommentCharViewModel
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.core.presentation.NavActionHandler
import com.velneno.core.presentation.UserProfileNavigation
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds only references. scope must outlive individual recompositions because the tab-switch
 * animation is launched in it, and the same scope is forwarded to the pager page.
 */
class CharDetailColumnContent(
    private val pagerState: PagerState,
    private val scope: CoroutineScope,
    private val uiState: MutableState<CharDetailUiModel>,
    private val mediaItems: LazyPagingItems<FeedUiModel>,
    private val onMediaClick: NavActionHandler,
    private val listItems: LazyPagingItems<ImaginaryCharDomainEntity>,
    private val navigator: UserProfileNavigation,
    private val commentsState: MutableState<Map<String, CommentCharUiModel.ParentComment>>,
    private val user: UserDomainEntity,
    private val replyItems: LazyPagingItems<CommentCharUiModel.TargetReplyComment>,
    private val showDeleteDialog: MutableState<Boolean>,
    private val selectedComment: MutableState<CommentCharUiModel>,
    private val detailViewModel: CharDetailViewModel,
    private val onReplyClick: NavActionHandler,
    private val characterId: String,
    private val commentViewModel: CommentCharViewModel,
    private val onCommentDelete: NavActionHandler,
    private val replyTarget: MutableState<CommentCharUiModel.TargetReplyComment?>,
    private val parentComment: MutableState<CommentCharUiModel.ParentComment?>,
    private val activity: ComponentActivity
) {
    /**
     * Emits three children in this order: tab bar, pager, spacer. Inside the enclosing column,
     * that order is their top-to-bottom placement.
     */
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        VelneNoTabBar(
            tabData = TabProfileList.entries.map {
                // Titles are resolved with stringResource during composition, so they follow the
                // current locale. Title index i is also the page index used when that tab is
                // tapped: tapping index 2 scrolls to page 2.
                stringResource(it.tabTitle)
            }
                .toImmutableList(),

            selectedIndex = pagerState.currentPage,

            onSelectTab = {
                scope.launch {
                    // animateScrollToPage suspends, so it has to run in a coroutine scope rather
                    // than directly in the click callback. Going from page 0 to tab 2 animates
                    // through to page 2, and selectedIndex updates as currentPage changes.
                    pagerState.animateScrollToPage(it)
                }
            }
        )

        // pageContent runs once per composed page. `this` is the PagerScope, passed along with the
        // page index. The background color fills a plain rectangle behind every page.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = colorResource(
                        R.color.bgColor_charDetail_parentView
                    ),
                    shape = RectangleShape
                ),
            pageContent = { page ->
                CharDetailPagerPage(
                    uiState = uiState,
                    mediaItems = mediaItems,
                    onMediaClick = onMediaClick,
                    listItems = listItems,
                    navigator = navigator,
                    commentsState = commentsState,
                    user = user,
                    replyItems = replyItems,
                    showDeleteDialog = showDeleteDialog,
                    selectedComment = selectedComment,
                    detailViewModel = detailViewModel,
                    scope = scope,
                    onReplyClick = onReplyClick,
                    characterId = characterId,
                    commentViewModel = commentViewModel,
                    onCommentDelete = onCommentDelete,
                    replyTarget = replyTarget,
                    parentComment = parentComment,
                    activity = activity
                ).invoke(this, page)
            }
        )
        // Adds a fixed bottom margin under the pager, with its height taken from a dimension
        // resource.
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.marginBottom_charDetail_charDetail)))
    }
}
