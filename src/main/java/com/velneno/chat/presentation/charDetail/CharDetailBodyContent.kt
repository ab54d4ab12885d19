/*
 * Builds the top of the character-detail body: it takes the screen's state holders, paging
 * streams, view models and callbacks, and lays them out inside a MaxWidthColumn by building a
 * CharDetailColumnContent from the same values. It has no logic of its own, and every constructor
 * argument is forwarded unchanged. Adding a new input for any tab therefore means threading it
 * through this class, the column content and the pager page. The MutableState fields are shared
 * references, so a write made deeper in the tree, such as setting showDeleteDialog, is seen by
 * every holder of that same state.
 */
package com.velneno.chat.presentation.charDetail

import androidx.activity.ComponentActivity
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.velneno.chat.presentation.commentChar.CommentCharUiModel
import com.velneno.chat.presentation.commentChar.CommentCharViewModel
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.core.presentation.NavActionHandler
import com.velneno.core.presentation.UserProfileNavigation
import kotlinx.coroutines.CoroutineScope

/**
 * The class creates no state itself. State survives recomposition only if the composable caller
 * remembers these objects and passes the same instances each time.
 */
class CharDetailBodyContent(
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
     * Must be called from composition. A new CharDetailColumnContent is built on every
     * recomposition, which is cheap because that class only holds references.
     */
    @Composable
    operator fun invoke() {
        MaxWidthColumn(
            content = {
                CharDetailColumnContent(
                    pagerState = pagerState,
                    scope = scope,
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
                    onReplyClick = onReplyClick,
                    characterId = characterId,
                    commentViewModel = commentViewModel,
                    onCommentDelete = onCommentDelete,
                    replyTarget = replyTarget,
                    parentComment = parentComment,
                    activity = activity
                ).invoke(this)
            }
        )
    }
}
