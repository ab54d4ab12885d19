/*
 * Fills the comment tab of a lazy list from two sources: a plain list of new comments shown first,
 * and a paged list capped at ten rows, followed by a show-more row. A refresh in progress shows
 * only a progress row. An empty state is shown only when the refresh has finished and both sources
 * are empty. Both sources render the same CommentChar row, whose callbacks close over that row's
 * comment so each handler learns which top-level comment was acted on.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.foundation.lazy.LazyListScope
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import com.velneno.chat.presentation.commentChar.CommentCharItemUiModel
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.core.presentation.UserProfileNavigation
import kotlin.math.min

class TabProfileCommentItems(
    val paginatedComments: LazyPagingItems<CommentCharItemUiModel>,
    val newCommentList: List<CommentCharItemUiModel>,
    val user: UserDomainEntity,
    val onClickReplyAction: (String, CommentCharItemUiModel) -> Unit,
    val onClickActionMore: OpenCommentPopUpAction,
    val onParseTimeError: LogErrorHandler,
    val onClickCommenter: UserProfileNavigation,
    val onClickReactLikeAction: CommentLikeClickHandler,
    val onClickReplyCommentReactLikeAction: CharDetailActionLambda,
    val onClickReplyCommentActionMore: OpenCommentPopUpWithParentAction,
    val onClickShowReplyComment: CommentLikeClickHandler,
    val onClickLoadMore: CharDetailUiAction
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Loading is checked first, so during a refresh the new-comment list is hidden too, even
        // if it has entries.
        if (paginatedComments.loadState.refresh is LoadState.Loading) {
            scope.item(
                key = "loading",
            ) {
                thirdItemProgressLambda()
            }
        } else if (paginatedComments.loadState.refresh is LoadState.NotLoading && newCommentList.isEmpty() && paginatedComments.itemCount == 0) {
            scope.item(
                key = "empty_comment"
            ) {
                commentEmptyStateLambda()
            }
        } else {
            // Rows are keyed by comment id, and both sections add to one list, so a comment id
            // must not appear in both newCommentList and the loaded pages, because lazy list keys
            // must be unique. Each callback closes over comment, so handlers receive the event
            // value together with this comment. Reply handlers get the parent's commentDetail
            // ahead of the reply.
            scope.items(
                count = newCommentList.size,
                key = { index: Int -> newCommentList[index].commentDetail.id },
                itemContent = { index: Int ->
                    val comment = newCommentList[index]
                    CommentChar(user = user,
                        onClickReplyAction = {
                            onClickReplyAction(it, comment)
                        },
                        onClickActionMore = {
                            onClickActionMore(it, comment)
                        },
                        commentId = comment.commentDetail.id,
                        commentContent = comment.commentDetail.content,
                        commentImageUrl = comment.commentDetail.commenter.avatarUrl,
                        nickName = comment.commentDetail.commenter.nickname,
                        commentTime = comment.commentDetail.getFormattedCreatedAt(onParseTimeError),
                        countLiked = comment.commentDetail.likeCount,
                        userIdLiked = comment.commentDetail.likedUserIds,
                        repliedComment = comment.commentDetail.repliedComments,
                        onClickCommenter = {
                            onClickCommenter(comment.commentDetail.commenter.userId)
                        },
                        onClickReactLikeAction = {
                            onClickReactLikeAction(it, comment)
                        },
                        onClickReplyCommentReactLikeAction = { replyComment ->
                            onClickReplyCommentReactLikeAction(comment.commentDetail, replyComment)
                        },
                        onClickReplyCommentActionMore = { commentDetail, offset ->
                            onClickReplyCommentActionMore(comment.commentDetail, commentDetail, offset)
                        },
                        onClickShowReplyComment = {
                            onClickShowReplyComment(it, comment)
                        },
                        cdcReplied = comment.commentDetail.repliedCount)
                })

            // itemCount covers all loaded pages, not just the ten rows shown below.
            val loadedItems = paginatedComments.itemCount
            val showedItems = newCommentList.size
            // The count works out to min(loadedItems, 10): the list built here holds 0 up to that
            // bound, and only its size is used. With 25 loaded comments, paged rows 0 to 9 render.
            scope.items(
                count = buildList {
                    repeat(min(loadedItems, 10)) {
                        add(it)
                    }
                }.size,
                key = paginatedComments.itemKey { it.commentDetail.id },
                itemContent = { index: Int ->
                    val comment = paginatedComments[index]
                    if (comment != null) {
                        // This is the same row as above, but a null placeholder renders nothing.
                        CommentChar(user = user,
                            onClickReplyAction = {
                                onClickReplyAction(it, comment)
                            },
                            onClickActionMore = {
                                onClickActionMore(it, comment)
                            },
                            commentId = comment.commentDetail.id,
                            commentContent = comment.commentDetail.content,
                            commentImageUrl = comment.commentDetail.commenter.avatarUrl,
                            nickName = comment.commentDetail.commenter.nickname,
                            commentTime = comment.commentDetail.getFormattedCreatedAt(onParseTimeError),
                            countLiked = comment.commentDetail.likeCount,
                            userIdLiked = comment.commentDetail.likedUserIds,
                            repliedComment = comment.commentDetail.repliedComments,
                            onClickCommenter = {
                                onClickCommenter(comment.commentDetail.commenter.userId)
                            },
                            cdcReplied = comment.commentDetail.repliedCount,
                            onClickReactLikeAction = {
                                onClickReactLikeAction(it, comment)
                            },
                            onClickReplyCommentReactLikeAction = { replyComment ->
                                onClickReplyCommentReactLikeAction(comment.commentDetail, replyComment)
                            },
                            onClickReplyCommentActionMore = { commentDetail, offset ->
                                onClickReplyCommentActionMore(comment.commentDetail, commentDetail, offset)
                            },
                            onClickShowReplyComment = {
                                onClickShowReplyComment(it, comment)
                            })
                    }
                })
            // New and loaded counts are summed before the check. For example, 3 new plus 8 loaded
            // gives 11 and shows the row even though only 8 paged rows render, while 4 plus 5
            // gives 9 and hides it.
            if (showedItems + loadedItems >= 10) {
                scope.item(
                    key = "show_more"
                ) {
                    ShowMoreContent(onClickLoadMore = onClickLoadMore)
                }
            }
        }
    }

}
