package com.velneno.chat.presentation.commentChar

import com.velneno.character.presentation.createChar.CreateCharUtils
import com.velneno.common.data.remote.util.StatusCodeCategory

/**
 * Fetches replies for a comment and merges them into the cached [CommentCharItemUiModel].
 *
 * Asks for the next page of the comment's replies.
 * On success, sorts the merged replies and re-keys them by comment ID inside the cached item,
 * then hands the updated item to the view model.
 *
 * @param viewModel               The [CommentCharViewModel] providing the network call and state update.
 * @param characterId             The server-side ID of the character the comment belongs to.
 * @param parentCommentId         The server-side ID of the parent comment (used as `rid`).
 * @param sourceType              Identifies how this comment was loaded (e.g. [CommentCharViewModel.CommentSourceType.InList]).
 * @param commentItem             The cached [CommentCharItemUiModel] to update.
 */
internal suspend fun loadCommentReplyResultBlock(
    viewModel: CommentCharViewModel,
    characterId: String,
    parentCommentId: String,
    sourceType: CommentCharViewModel.CommentSourceType,
    commentItem: CommentCharItemUiModel
) {
    // The call asks for the page after the item's token (the first page when it has none), and
    // its result supplies the replies and the next page token.
    val result = viewModel.listCommentsCharacterUseCase.listReplies(
        characterId,
        parentCommentId,
        commentItem.nextPageToken.ifBlank { null }
    )

    if (result.isSuccess()) {
        // A successful result with null data changes nothing, and no update reaches the view
        // model.
        result.data?.let { data ->
            when (sourceType) {
                CommentCharViewModel.CommentSourceType.InList -> {
                    val existingReplies = commentItem.replies.values.toMutableList()
                    existingReplies.addAll(data.comments)
                    // List items order replies by updateTime. Lists of zero or one element skip
                    // the sort.
                    if (existingReplies.size > 1) existingReplies.sortBy { it.updateTime }
                    // associateBy keeps insertion order and the last entry per ID. For example,
                    // existing a and b plus fetched b and c give three replies, and whichever b
                    // sorts later wins.
                    val newMap = existingReplies.associateBy { it.id }
                    // A null next page token becomes an empty string, and the item is always
                    // marked expanded.
                    val updatedItem = commentItem.copy(
                        visibilityState = CommentCharItemUiModel.VisibilityState.Expand,
                        replies = newMap,
                        nextPageToken = data.nextPageToken ?: ""
                    )
                    viewModel.updateCommentItem(updatedItem)
                }

                else -> {
                    val existingReplies = commentItem.replies.values.toMutableList()
                    existingReplies.addAll(data.comments)
                    // Items from other sources order replies by createTime instead.
                    if (existingReplies.size > 1) existingReplies.sortBy { it.createTime }
                    val newMap = existingReplies.associateBy { it.id }
                    val updatedItem = commentItem.copy(
                        visibilityState = CommentCharItemUiModel.VisibilityState.Expand,
                        replies = newMap,
                        nextPageToken = data.nextPageToken ?: ""
                    )
                    viewModel.updateCommentItem(updatedItem)
                }
            }
        }
    } else if (result.isError()) {
        val exception = result.exception
        val errorType = exception?.category
        // Despite its name, errorMessage holds the request URL. The detail prefers the response
        // body and falls back to the exception message.
        val errorMessage = result.exception?.requestUrl
        val errorDetail = result.exception?.response ?: result.exception?.message

        // Client errors log at debug level. Every other category, including a null one, logs at
        // info level. Neither branch touches the UI state.
        when (errorType) {
            StatusCodeCategory.CLIENT_ERROR -> {
                CreateCharUtils.logDebug(
                    "CommentCharViewModel - loadCommentReply(): ",
                    errorMessage,
                    " \n",
                    errorDetail,
                    viewModel.logger
                )
            }

            else -> {
                CreateCharUtils.logInfo(
                    "CommentCharViewModel - loadCommentReply(): ",
                    errorMessage,
                    " \n",
                    errorDetail,
                    viewModel.logger
                )
            }
        }
    }
}
