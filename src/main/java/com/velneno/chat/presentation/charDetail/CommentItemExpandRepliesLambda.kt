/*
 * Shows the control for expanding a comment's replies, labelled with how many replies are not yet
 * loaded, and passes onExpandReplies to it.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.pluralStringResource
import com.velneno.chat.presentation.commentChar.CommentCharItemUiModel
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

internal class CommentItemExpandRepliesLambda(
    private val commentItem: CommentCharItemUiModel,
    private val onExpandReplies: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // The hidden count is replyCount minus the replies already held, floored at zero: 5 total
        // with 3 loaded gives 2, and 5 total with 6 held gives 0. The count is passed twice, once
        // to pick the plural form and once as the format argument.
        ExpandCommentsReply(
            Modifier.padding(start = dimensionResource(R.dimen.marginStart_commentChar_commentItem_reply)),
            pluralStringResource(
                R.plurals.commentChar_expandCommentsReply,
                (commentItem.comment.replyCount - commentItem.replies.size).coerceIn(
                    0, Int.MAX_VALUE
                ),
                (commentItem.comment.replyCount - commentItem.replies.size).coerceIn(
                    0, Int.MAX_VALUE
                )
            ),
            onExpandReplies
        )
    }
}
