package com.velneno.chat.presentation.commentChar

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import androidx.paging.compose.LazyPagingItems

import com.velneno.chat.domain.entity.CommentDetailDomainEntity

import java.time.Instant

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * refresh() only asks Paging to reload, so onCommentsRefreshed runs before the new pages arrive.
 */
fun CommentCharActions(
    commentCharViewModel: CommentCharViewModel,
    paginatedComments: LazyPagingItems<CommentCharItemUiModel>
): () -> Unit {
    return {
        paginatedComments.refresh()

        commentCharViewModel.onCommentsRefreshed()
    }
}
/**
 * Closes the modify pop-up and opens the delete confirmation in the same callback.
 */
fun CommentCharActions(
    isOpenPopUpModifyComment:MutableState<Boolean> ,isShowConfirmDeleteDialog:MutableState<Boolean>
): () -> Unit {
    return {
        isOpenPopUpModifyComment.value = false
        isShowConfirmDeleteDialog.value = true
    }
}


fun CommentCharActions(
    commentCharViewModel: CommentCharViewModel,
    scope:CoroutineScope
): () -> Unit {
    return {
        run edit@{
            // The flag is set once the request below is sent, and cleared by its callback after
            // success or failure.
            if(!commentCharViewModel.isEditingComment){
                // Replace each typed mention with "@" + the username followed by a marker character
                val mentionsList = commentCharViewModel.mentionedUsers
                val userInputText = commentCharViewModel.uiState.value.commentInput.text.trim()
                val transformedText = mentionsList.entries.fold(userInputText) { acc, (userInputUsername, mentionUser) ->
                    val protectedUsername = "@${mentionUser.username}\u000E"
                    acc.replace(userInputUsername, protectedUsername)
                }

                val editingComment = commentCharViewModel.uiState.value.editingComment
                val parentComment = commentCharViewModel.uiState.value.parentComment
                if (editingComment.id.isNotBlank()) { // a blank id means no comment is being edited

                    // One timestamp for every copy written below, stored as an ISO-8601 string.
                    val now = Instant.now()
                    // Built from all mentioned users, whether or not the edited text still
                    // contains them.
                    val mentions = mentionsList.values.map { user ->
                        CommentDetailDomainEntity.Mention(user, user.username)
                    }
                    if (parentComment.id.isNotBlank()) {
                        // Editing a reply: update it inside its parent comment
                        if (commentCharViewModel.getCommentSourceType(parentComment.id) == CommentCharViewModel.CommentSourceType.InList) {
                            // A missing parent or reply ends the edit here, before any UI change
                            // or server request.
                            val parentItem = commentCharViewModel.commentItems.value[parentComment.id] ?: return@edit
                            val mutableMapReply = parentItem.replies.toMutableMap()
                            val reply = mutableMapReply[editingComment.id] ?: return@edit
                            mutableMapReply[editingComment.id] = reply.copy(
                                content = transformedText, updateTime = now.toString(), mentions = mentions
                            )
                            commentCharViewModel.updateCommentItem(parentItem.copy(replies = mutableMapReply))
                        } else {
                            val parentItem = commentCharViewModel.newCommentItems.value[parentComment.id] ?: return@edit
                            val mutableMapReply = parentItem.replies.toMutableMap()
                            val reply = mutableMapReply[editingComment.id] ?: return@edit
                            mutableMapReply[editingComment.id] = reply.copy(
                                content = transformedText, updateTime = now.toString(), mentions = mentions
                            )
                            commentCharViewModel.updateCommentItem(parentItem.copy(replies = mutableMapReply))
                        }
                    } else {
                        // Editing a top-level comment; its source type tells which list holds it
                        when (commentCharViewModel.getCommentSourceType(editingComment.id).ordinal) {
                            // Ordinal 0: the comment shown above the pages gets the new text and
                            // is marked Edited.
                            0 -> {
                                val item = commentCharViewModel.newCommentItems.value[editingComment.id] ?: return@edit
                                commentCharViewModel.updateCommentItem(item.copy(comment = item.comment.copy(content = transformedText, updateTime = now.toString(), mentions = mentions))
                                )
                                commentCharViewModel.updateCommentItem(
                                    item.copy(
                                        comment = item.comment.copy(content = transformedText, updateTime = now.toString(), mentions = mentions),
                                        commentState = CommentCharItemUiModel.CommentState.Edited
                                    )
                                )
                            }
                            1 -> {
                                val item = commentCharViewModel.commentItems.value[editingComment.id] ?: return@edit
                                commentCharViewModel.updateCommentItem(item.copy(comment = item.comment.copy(content = transformedText, updateTime = now.toString(), mentions = mentions))
                                )
                            }
                            // Ordinal 2: no stored item is looked up; the entry is built from
                            // editingComment with the new text and marked Edited.
                            2 -> {
                                val updatedComment = editingComment.copy(content = transformedText, updateTime = now.toString(), mentions = mentions)
                                commentCharViewModel.updateCommentItem(CommentCharItemUiModel(comment = updatedComment))
                                commentCharViewModel.updateCommentItem(
                                    CommentCharItemUiModel(
                                        comment = updatedComment,
                                        commentState = CommentCharItemUiModel.CommentState.Edited
                                    )
                                )
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }

                    // Blocks a second edit while this one is in progress
                    commentCharViewModel.isEditingComment = true
                    // Resets the input before the server answers.
                    commentCharViewModel.clearSelectedComment()

                    // Runs in viewModelScope, so the request continues even if the caller's scope
                    // is cancelled. The edit flag is cleared once the server answers.
                    commentCharViewModel.viewModelScope.launch {
                        commentCharViewModel.editCommentOnIo(editingComment, transformedText)
                    }
                }
            }
        }
        scope.launch {
            delay(300)
        }
    }
}
