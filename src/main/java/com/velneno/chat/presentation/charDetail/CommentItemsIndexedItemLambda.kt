/*
 * Draws one comment row of a lazy list from a plain list of comments. The invoke extension looks
 * up the comment at an index and passes it to CommentItem. It wraps the per-comment callbacks so
 * that each one gets that row's comment.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.velneno.chat.presentation.commentChar.CommentCharItemUiModel
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.core.presentation.AnalyticsTracker

internal class CommentItemsIndexedItemLambda(
    private val items: List<CommentCharItemUiModel>,
    private val user: UserDomainEntity,
    private val onItemSelected: (String?, String?) -> Unit,
    private val onProfileClick: OpenCommentPopUpAction,
    private val onLikeClick: (String) -> Unit,
    private val analytics: AnalyticsTracker,
    private val onCommentClick: CommentLikeClickHandler,
    private val onReplyClick: CharDetailActionLambda,
    private val onCommentLongPress: CommentActionDispatcher,
    private val onCommentDelete: CommentLikeClickHandler
) {

    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Throws if index is outside items, so the lazy list must use items.size as its item
        // count.
        val item = items[index]
        // onItemSelected feeds onProfileClick, onProfileClick feeds onLikeClick and onLikeClick
        // feeds onUserClick. A long press forwards the comment together with CommentItem's detail
        // and offset, and press highlighting stays off.
        CommentItem(
            user = user,
            comment = item,
            onProfileClick = onItemSelected,
            onCommentClick = {
                onCommentClick(item.comment)
            },
            onReplyClick = { replyComment ->
                onReplyClick(item.comment, replyComment)
            },
            onLikeClick = onProfileClick,
            onLongPress = { commentDetail, offset ->
                onCommentLongPress(item.comment, commentDetail, offset)
            },
            highlightPressState = false,
            onDelete = {
                onCommentDelete(item.comment)
            },
            onUserClick = onLikeClick,
            analytics = analytics
        )
    }
}
