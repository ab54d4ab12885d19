/*
 * Sends a new comment or reply on the IO dispatcher and then merges the server's copy into the
 * view model's local stores. A blank parent id means a top-level comment, which is added through
 * updateCommentList. Any other id is a reply and is attached to its parent, in whichever store the
 * parent lives in. On success it also clears the pending mentions and resets the UI state. Every
 * success or error result ends by clearing isSending.
 */
package com.velneno.chat.presentation.commentChar

import com.velneno.character.presentation.createChar.logDebug
import com.velneno.character.presentation.createChar.logInfo
import com.velneno.chat.domain.entity.CommentDetailDomainEntity
import com.velneno.common.data.remote.util.StatusCodeCategory
import com.velneno.common.domain.entity.UserDomainEntity
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun CommentCharViewModel.sendComment(
    comment: CommentDetailDomainEntity,
    user: UserDomainEntity,
    content: String,
) {
    withContext(dispatchers.io) {

        // Send
        val newComment = createCommentCharacterUseCase(content, characterId, comment.id)

        // Check if the request was successful
        if (newComment.isSuccess()) {
            // A success with no data clears isSending and returns early, so neither the list nor
            // the pending mentions change.
            val data = newComment.data ?: run { isSending = false; return@withContext }

            // Turns each pending mentioned user into a Mention, copying the user's id into
            // mentionedUserId.
            val serverMentions = mentionedUsers.values.map { mentionedUser ->
                CommentDetailDomainEntity.Mention(
                    mentionedUser = mentionedUser,
                    mentionedUserId = mentionedUser.id,
                )
            }

            // Takes the content, times and id from the server response, but the author is the user
            // passed in by the caller.
            val serverComment =
                CommentDetailDomainEntity(
                    content = data.content,
                    createTime = data.createTime,
                    updateTime = data.updateTime,
                    id = data.id,
                    user = user,
                    mentions = serverMentions,
                )

            val isEmptyId = comment.id.isBlank()

            if (isEmptyId) {
                updateCommentList(
                    isForItemMain = true,
                    newBaseComment = CommentCharItemUiModel(comment = serverComment)
                )
            } else {
                // A reply goes back to the store its parent came from. Changed paged parents
                // refresh through updateCommentList, the rest through updateCommentItem. If the
                // parent is not found, the reply is not added locally.
                when (getCommentSourceType(comment.id)) {
                    CommentCharViewModel.CommentSourceType.InList -> {
                        val baseComment = commentItems.value[comment.id]

                        if (baseComment != null) {
                            // Rebuilds the reply map by id with the new reply appended, so a reply
                            // with an id already present replaces that entry. For example, replies
                            // {a, b} plus c give {a, b, c}, and replyCount goes from 2 to 3.
                            // Setting the state to Expand shows the new reply.
                            val newReplies = baseComment.replies.values.toMutableList()
                            newReplies.add(serverComment)

                            updateCommentList(
                                isForItemMain = false,
                                newBaseComment = baseComment.copy(
                                    comment = baseComment.comment.copy(
                                        replyCount = baseComment.comment.replyCount + 1
                                    ),
                                    replies = newReplies.associateBy { it.id },
                                    visibilityState = CommentCharItemUiModel.VisibilityState.Expand
                                )
                            )
                        }
                    }

                    else -> {
                        // Parents that are not in the paged list are looked up with commentItemOf;
                        // the update follows the same rules as the InList branch.
                        val baseComment = commentItemOf(comment.id)

                        if (baseComment != null) {
                            val newReplies = baseComment.replies.values.toMutableList()
                            newReplies.add(serverComment)

                            updateCommentItem(
                                newBaseComment = baseComment.copy(
                                    comment = baseComment.comment.copy(
                                        replyCount = baseComment.comment.replyCount + 1
                                    ),
                                    replies = newReplies.associateBy { it.id },
                                    visibilityState = CommentCharItemUiModel.VisibilityState.Expand
                                )
                            )
                        }
                    }
                }
            }

            // Mentions are cleared only after success, so a failed send keeps them.
            mentionedUsers.clear()
            // Replaces the whole UI state with a fresh model that keeps only scrollToTopKey.
            // isMainCommentSent is true only for a top-level comment.
            uiState.update {
                CommentCharUiModel(
                    isMainCommentSent = comment.id.isBlank(),
                    scrollToTopKey = it.scrollToTopKey,
                )
            }
        } else if (newComment.isError()) {
            val error = newComment.exception
            when (error?.category) {
                // A missing error or a client error is logged at info level; every other category
                // is logged at debug level.
                null, StatusCodeCategory.CLIENT_ERROR -> {
                    logInfo("CommentCharViewModel - sendComment(): ", error?.requestUrl, " \n", error?.response ?: error?.message, logger)
                }

                else -> {
                    logDebug("CommentCharViewModel - sendComment(): ", error.requestUrl, " \n", error.response ?: error.message, logger)
                }
            }
        }

        isSending = false
    }
}
