/*
 * Draws one comment row from paged data. The invoke extension reads the comment at an index from
 * the paging snapshot and passes it to CommentItem, with callbacks bound to that comment.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import com.velneno.chat.presentation.commentChar.CommentCharItemUiModel
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.core.presentation.AnalyticsTracker

/**
 * Each parameter feeds the CommentItem argument of the same name, unlike in
 * CommentItemsIndexedItemLambda. The comment is bound through CommentMenuClickAction,
 * MultiActionLambda and CommentLongPressAction objects instead of inline lambdas.
 */
internal class TabProfileCommentItems(
    private val comments: LazyPagingItems<CommentCharItemUiModel>,
    private val user: UserDomainEntity,
    private val onProfileClick: (String?, String?) -> Unit,
    private val onLikeClick: OpenCommentPopUpAction,
    private val onUserClick: (String) -> Unit,
    private val analytics: AnalyticsTracker,
    private val onCommentClick: CommentLikeClickHandler,
    private val onReplyClick: CharDetailActionLambda,
    private val onCommentLongPress: CommentActionDispatcher,
    private val onCommentDelete: CommentLikeClickHandler
) {

    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // itemSnapshotList reads the currently loaded snapshot without reporting an access to the
        // pager, unlike comments[index]. A placeholder that is not loaded yet is null, so nothing
        // is drawn for that index.
        comments.itemSnapshotList[index]?.let { item ->
            CommentItem(
                user = user,
                comment = item,
                onProfileClick = onProfileClick,
                onCommentClick = CommentMenuClickAction(4, onCommentClick, item),
                onReplyClick = MultiActionLambda(5, onReplyClick, item),
                onLikeClick = onLikeClick,
                onLongPress = CommentLongPressAction(onCommentLongPress, item, 1),
                highlightPressState = false,
                onDelete = CommentMenuClickAction(5, onCommentDelete, item),
                onUserClick = onUserClick,
                analytics = analytics,
            )
        }
    }
}
