/*
 * Composable wrapper that renders one comment through CommentReplyItem, using settings captured at
 * construction. It maps isChildComment onto showDivider and always passes no reply content.
 * Whatever CommentReplyItem reports on a time-parse failure is wrapped in a new Exception before
 * onParseTimeError is called.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.velneno.chat.domain.entity.CommentDetailDomainEntity
import com.velneno.common.domain.entity.UserDomainEntity

class CommentDetailContent(
    private val modifier: Modifier,
    private val userMe: UserDomainEntity,
    private val commentDetail: CommentDetailDomainEntity,
    private val enableBubbleDecoration: Boolean,
    private val showAllReactions: Boolean,
    private val onClickReactLike: () -> Unit,
    private val onClickReply: () -> Unit,
    private val isChildComment: Boolean,
    private val bubbleActionSlot: @Composable () -> Unit,
    private val onParseTimeError: (Exception) -> Unit,
    private val onClickCommenter: (String) -> Unit,
) : @Composable ()-> Unit {
    @Composable
    override fun invoke() {
        // A child comment gets a divider and a top-level one does not. replyContent is always null
        // here, and the bubble and reaction flags stored above are not passed on.
        CommentReplyItem(
            modifier = modifier,
            userMe = userMe,
            commentDetail = commentDetail,
            showDivider = isChildComment,
            onClickReactLike = onClickReactLike,
            onClickReply = onClickReply,
            replyContent = null,
            onParseTimeError = { onParseTimeError(Exception(it)) },
            onClickCommenter = onClickCommenter
        )
    }
}
