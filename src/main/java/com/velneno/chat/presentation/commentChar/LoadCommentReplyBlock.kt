package com.velneno.chat.presentation.commentChar

import kotlinx.coroutines.withContext

/**
 * Loads the replies of a comment and applies them to [commentItem].
 *
 * Switches to the IO dispatcher and runs [loadCommentReplyResultBlock] there.
 *
 * @param viewModel The [CommentCharViewModel] providing the dispatchers, the repository and the UI state updates.
 * @param characterId The server-side ID of the character the comment belongs to.
 * @param parentCommentId The server-side ID of the comment to load replies for.
 * @param sourceType Identifies where the comment is shown; decides how the result is applied.
 * @param commentItem The cached [CommentCharItemUiModel] to update.
 */
internal suspend fun loadCommentReplyBlock(
    viewModel: CommentCharViewModel,
    characterId: String,
    parentCommentId: String,
    sourceType: CommentCharViewModel.CommentSourceType,
    commentItem: CommentCharItemUiModel
) = withContext(viewModel.dispatchers.io) {
    // The fetch and merge run on the IO dispatcher, and the caller resumes on its own context only
    // after the whole block finishes. Nothing is returned, so all results arrive through view
    // model updates.
    loadCommentReplyResultBlock(viewModel, characterId, parentCommentId, sourceType, commentItem)
}
