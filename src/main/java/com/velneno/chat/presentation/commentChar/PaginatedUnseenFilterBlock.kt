package com.velneno.chat.presentation.commentChar

internal fun paginatedUnseenFilterBlock(
    comment: CommentCharItemUiModel,
    cachedComments: Map<String, CommentCharItemUiModel>
): Boolean {
    // Only items in state None whose comment ID is absent from cachedComments pass.
    return comment.commentState == CommentCharItemUiModel.CommentState.None &&
        !cachedComments.containsKey(comment.comment.id)
}
