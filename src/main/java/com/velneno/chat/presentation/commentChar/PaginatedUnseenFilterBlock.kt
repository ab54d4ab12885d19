package com.velneno.chat.presentation.commentChar

internal fun paginatedUnseenFilterBlock(
    comment: CommentCharItemUiModel,
    cachedComments: Map<String, CommentCharItemUiModel>
): Boolean {
    // Deleted items and those shown above the pages (cachedComments) are left out.
    return comment.commentState != CommentCharItemUiModel.CommentState.Deleted &&
        !cachedComments.containsKey(comment.comment.id)
}
