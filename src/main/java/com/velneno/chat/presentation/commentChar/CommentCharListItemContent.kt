/*
 * Renders one row of a plain, non-paged comment list as a CommentItem. Each callback of the row is
 * bound to a handler built from the row's state, the view model, the shared reply and edit
 * holders, or the character detail view model. It is called inside a LazyItemScope with the row
 * index.
 */
package com.velneno.chat.presentation.commentChar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.velneno.chat.presentation.charDetail.CommentItem
import com.velneno.chat.presentation.charDetail.CharDetailViewModel
import com.velneno.chat.presentation.commentChar.CommentCharUiModel.ParentComment
import com.velneno.chat.presentation.commentChar.CommentCharUiModel.TargetReplyComment
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.core.presentation.UserProfileNavigation

internal class CommentCharListItemContent(
    private val listState: State<List<CommentCharItemUiModel>>,
    private val currentUser: UserDomainEntity,
    private val onAction: UserProfileNavigation,
    private val viewModel: CommentCharViewModel,
    private val reply: MutableState<ParentComment?>,
    private val edit: MutableState<TargetReplyComment?>,
    private val charDetailViewModel: CharDetailViewModel
){
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The remember is keyed on the list value, so a new list produces a new derived state. The
        // index must lie inside the current list, or the lookup throws IndexOutOfBoundsException.
        val currentState = remember(listState.value) {
            derivedStateOf { listState.value[index] }
        }
        val current = currentState.value
        // The like callback submits a comment built from the parent comment, the optional target
        // reply and the current user. The handlers here take the state rather than the item and
        // get 0 as their last argument. DialogueAllRepliesHandler is built twice, with its two
        // arguments in opposite orders.
        CommentItem(
            currentUser = currentUser,
            currentNode = current,
            dialogueNodeLikeAction = { parentComment: ParentComment, targetReplyComment: TargetReplyComment? ->
                viewModel.submitComment(parentComment.comment, targetReplyComment?.comment, currentUser)
            },
            dialogueNodeDislikeAction = DialogueAllRepliesHandler(currentState, viewModel),
            removeDialogueNode = DialogueRemoveHandler(viewModel, currentState, 0),
            makeDialogueNodeVisible = MakeDialogueNodeVisibleHandler(reply, edit, viewModel, 0),
            dialogueNodeSecondClickedAction = EntityClickListener(reply, edit, viewModel, currentState, 0),
            enableDirectLike = false,
            dialogueAllRepliesAction = DialogueAllRepliesHandler(viewModel, currentState),
            viewAllChildDialogueNodeAction = SelectionHandler(charDetailViewModel, 0),
            onAction = onAction
        )
    }
}
