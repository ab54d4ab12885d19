/*
 * No-argument action bound to one comment, whose behaviour depends on which public constructor
 * built it. The (comment, viewModel) order stores kind 0 and toggles the like reaction. The
 * (viewModel, comment) order stores kind 1 and opens the reply view for that comment. Both public
 * constructors delegate to the private one.
 */
package com.velneno.chat.presentation.commentChar

internal class CommentLikeActionLambda private constructor(
    private val kind: Int,
    private val commentCharViewModel: CommentCharViewModel,
    private val comment: CommentCharItemUiModel,
) : () -> Unit {
    constructor(
        comment: CommentCharItemUiModel,
        commentCharViewModel: CommentCharViewModel,
    ) : this(
        0,
        commentCharViewModel,
        comment,
    )

    constructor(
        commentCharViewModel: CommentCharViewModel,
        comment: CommentCharItemUiModel,
    ) : this(
        1,
        commentCharViewModel,
        comment,
    )

    override fun invoke() {
        when (kind) {
            0 -> {
                // A blank like value means no reaction yet, so the tap adds one; anything else
                // removes it. Null fills the slot where the reply variant passes the parent
                // comment's detail.
                if (comment.commentDetail.reactionsMap.like.isBlank()) {
                    commentCharViewModel.addReaction(
                        null,
                        comment.commentDetail,
                    )
                } else {
                    commentCharViewModel.removeReaction(
                        null,
                        comment.commentDetail,
                    )
                }
            }
            else -> {
                commentCharViewModel.showReplyComment(
                    comment.commentDetail,
                )
            }
        }
    }
}
