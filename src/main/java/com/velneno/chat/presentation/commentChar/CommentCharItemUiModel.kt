package com.velneno.chat.presentation.commentChar

import com.velneno.chat.domain.entity.CommentDetailDomainEntity

/**
 * One top-level comment as the lists show it: the comment, the replies loaded so far (keyed by
 * id, in the order shown), whether more replies can be opened, and the token of their next page.
 */
data class CommentCharItemUiModel(
    val comment: CommentDetailDomainEntity = CommentDetailDomainEntity(),
    val replies: Map<String, CommentDetailDomainEntity> = comment.replies.associateBy { it.id },
    val visibilityState: VisibilityState = VisibilityState.Expand,
    val nextPageToken: String = "",
    val commentState: CommentState = CommentState.None,
) {
    /** The comment under the name the comment rows read it by. */
    val commentDetail: CommentDetailDomainEntity get() = comment

    /** Expand: more replies can be opened; Loading: they are being fetched. */
    enum class VisibilityState { Expand, Loading }

    /** Deleted comments leave the paged list. */
    enum class CommentState { None, Edited, Deleted }
}
