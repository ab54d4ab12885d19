/*
 * Renders the replies already loaded for one comment as a top-aligned column, one CommentReplyItem
 * per entry of the replies map, in the map's iteration order. The reply, edit and like callbacks
 * are handed through unchanged. Delete and report are wrapped together with the reply they belong
 * to, and report also gets the parent item.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.velneno.chat.domain.entity.CommentDetailDomainEntity
import com.velneno.chat.presentation.commentChar.CommentCharItemUiModel
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

internal class CommentItemRepliesLambda(
    private val commentItem: CommentCharItemUiModel,
    private val user: UserDomainEntity,
    private val canReply: Boolean,
    private val onReply: (CommentDetailDomainEntity, String) -> Unit,
    private val onEdit: (CommentDetailDomainEntity) -> Unit,
    private val onLike: (CommentDetailDomainEntity) -> Unit,
    private val onDelete: (CommentDetailDomainEntity) -> Unit,
    private val onReport: (CommentDetailDomainEntity, String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        Column(
            verticalArrangement = Arrangement.Top
        ) {
            // A reply is marked last when its 1-based position reaches the comment's total
            // replyCount, not the loaded size. With replyCount 3 and all 3 loaded, index 2 gives 3
            // <= 3, which is true. With only 2 loaded, index 1 gives 3 <= 2, which is false, so no
            // row is marked last while replies remain unloaded.
            commentItem.replies.values.forEachIndexed { index, reply ->
                CommentReplyItem(
                    Modifier.padding(start = dimensionResource(R.dimen.marginStart_commentChar_commentItem_reply)),
                    user = user,
                    commentDetail = reply,
                    isReply = true,
                    isLastCommentReply = commentItem.comment.replyCount <= index + 1,
                    onDelete = CommentActionCallback(onDelete, reply, 1),
                    onReport = CharDetailUiAction(onReport, commentItem, reply, 4),
                    canReply = canReply,
                    onReply = onReply,
                    onEdit = onEdit,
                    onLike = onLike
                )
            }
        }
    }
}
