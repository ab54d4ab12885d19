/*
 * Packages the inputs of the comment tab into one object that Compose can call as a no-argument
 * composable. It holds a user, a plain list of new comments, the paged comments and the click,
 * load-more and time-error handlers. Its invoke renders TabProfileComment with all of them, so
 * callers can pass this object wherever composable content is expected in place of a lambda.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import com.velneno.chat.presentation.commentChar.CommentCharItemUiModel
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.core.presentation.UserProfileNavigation

class CommentSectionContent(
    val user: UserDomainEntity,
    val newCommentList: List<CommentCharItemUiModel>,
    val paginatedComments: LazyPagingItems<CommentCharItemUiModel>,
    val onClickReplyAction: (String, CommentCharItemUiModel) -> Unit,
    val onClickReactLikeAction: CommentLikeClickHandler,
    val onClickReplyCommentReactLikeAction: CharDetailActionLambda,
    val onClickActionMore: OpenCommentPopUpAction,
    val onClickReplyCommentActionMore: OpenCommentPopUpWithParentAction,
    val onParseTimeError: LogErrorHandler,
    val onClickShowReplyComment: CommentLikeClickHandler,
    val onClickLoadMore: CharDetailUiAction,
    val onClickCommenter: UserProfileNavigation
) : @Composable() () -> Unit {
    @Composable
    override fun invoke() {
        // Each of the twelve fields is forwarded unchanged under the same parameter name. A new
        // required parameter on TabProfileComment needs a matching constructor field here.
        TabProfileComment(
            user = user,
            newCommentList = newCommentList,
            onClickReplyAction = onClickReplyAction,
            onClickLoadMore = onClickLoadMore,
            paginatedComments = paginatedComments,
            onClickReactLikeAction = onClickReactLikeAction,
            onClickActionMore = onClickActionMore,
            onParseTimeError = onParseTimeError,
            onClickCommenter = onClickCommenter,
            onClickReplyCommentReactLikeAction = onClickReplyCommentReactLikeAction,
            onClickReplyCommentActionMore = onClickReplyCommentActionMore,
            onClickShowReplyComment = onClickShowReplyComment,
        )
    }

}
