/*
 * Builds click callbacks for a comment row: one toggles the like reaction through the view model,
 * and the other selects the comment in the view model.
 */
package com.velneno.chat.presentation.commentChar

import androidx.compose.runtime.State

import com.velneno.chat.domain.entity.ReactionDomainEntity

fun CommentLikeAction(comment: State<CommentCharItemUiModel>, commentCharViewModel: CommentCharViewModel): () -> Unit {

    // The lambda reads comment.value on each click, so it toggles against the current reaction
    // state.
    return {
        // Toggles the like: an existing reaction id removes it, otherwise one is added
        if (comment.value.comment.reactionsMap.like.isNotBlank()) commentCharViewModel.removeReaction(null, comment.value.comment)
        else commentCharViewModel.addReaction(null, comment.value.comment)
    }
}
fun CommentLikeAction(commentCharViewModel: CommentCharViewModel, comment: State<CommentCharItemUiModel>): () -> Unit {

    return {
        commentCharViewModel.selectComment(comment.value.comment)
    }
}
