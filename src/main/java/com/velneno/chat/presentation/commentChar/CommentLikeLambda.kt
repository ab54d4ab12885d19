/*
 * Like toggle for a reply under a parent comment. It receives the reply's detail and passes the
 * parent's detail with it to addReaction or removeReaction. The parent is stored as Any and cast
 * according to kind, so the kind given at construction must match the object passed in.
 */
package com.velneno.chat.presentation.commentChar

import androidx.compose.runtime.State
import com.velneno.chat.domain.entity.CommentDetailDomainEntity

internal class CommentLikeLambda(
    private val commentCharViewModel: CommentCharViewModel,
    private val comment: Any,
    private val kind: Int,
) : (CommentDetailDomainEntity) -> Unit {
    // Toggles the current user's reaction: an existing one is removed, otherwise one is added.
    override fun invoke(comment: CommentDetailDomainEntity) {
        when (kind) {
            0 -> {
                // The parameter shadows the field, hence this.comment. Kind 0 expects a Compose
                // State holding a CommentCharItemUiModel and reads its value at call time; any
                // other type throws ClassCastException.
                val typedComment = this.comment as State<*>
                if (comment.reactionsMap.like.isBlank()) {
                    commentCharViewModel.addReaction(
                        (typedComment.value as CommentCharItemUiModel).commentDetail,
                        comment,
                    )
                } else {
                    commentCharViewModel.removeReaction(
                        (typedComment.value as CommentCharItemUiModel).commentDetail,
                        comment,
                    )
                }
            }
            else -> {
                // Other kinds expect the CommentCharItemUiModel itself, captured when the lambda
                // was built.
                val typedComment = this.comment as CommentCharItemUiModel
                if (comment.reactionsMap.like.isBlank()) {
                    commentCharViewModel.addReaction(
                        typedComment.commentDetail,
                        comment,
                    )
                } else {
                    commentCharViewModel.removeReaction(
                        typedComment.commentDetail,
                        comment,
                    )
                }
            }
        }
    }
}
