/*
 * Renders one row of a paged comment list as a CommentItem, mirroring the non-paged renderer. The
 * row is read from LazyPagingItems by index, and each callback is bound to that item, the view
 * model, the shared reply and edit holders, or the character detail view model.
 */
package com.velneno.chat.presentation.commentChar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.paging.compose.LazyPagingItems
import com.velneno.chat.presentation.charDetail.CommentItem
import com.velneno.chat.presentation.charDetail.CharDetailViewModel
import com.velneno.chat.presentation.commentChar.CommentCharUiModel.ParentComment
import com.velneno.chat.presentation.commentChar.CommentCharUiModel.TargetReplyComment
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.core.presentation.UserProfileNavigation

internal class CommentCharPagedItemContent(
    private val pagingItems: LazyPagingItems<CommentCharItemUiModel>,
    private val currentUser: UserDomainEntity,
    private val onAction: UserProfileNavigation,
    private val viewModel: CommentCharViewModel,
    private val reply: MutableState<ParentComment?>,
    private val edit: MutableState<TargetReplyComment?>,
    private val charDetailViewModel: CharDetailViewModel
) {

    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Indexing LazyPagingItems returns the loaded item at that position and tells Paging the
        // position was accessed, which can trigger loading of further pages.
        val current = pagingItems[index]
        // A null entry, such as a placeholder that has not loaded, renders nothing for this row.
        if (current != null) {
            // Here the handlers take the item value itself rather than a state, and get 1 as their
            // last argument.
            CommentItem(
                currentUser = currentUser,
                currentNode = current,
                dialogueNodeLikeAction = { parentComment: ParentComment, targetReplyComment: TargetReplyComment? ->
                    viewModel.submitComment(parentComment.comment, targetReplyComment?.comment, currentUser)
                },
                dialogueNodeDislikeAction = CommentLikeActionLambda(current, viewModel),
                removeDialogueNode = DialogueRemoveHandler(viewModel, current, 1),
                makeDialogueNodeVisible = MakeDialogueNodeVisibleHandler(reply, edit, viewModel, 1),
                dialogueNodeSecondClickedAction = EntityClickListener(reply, edit, viewModel, current, 1),
                enableDirectLike = false,
                dialogueAllRepliesAction = CommentLikeActionLambda(viewModel, current),
                viewAllChildDialogueNodeAction = SelectionHandler(charDetailViewModel, 1),
                onAction = onAction
            )
        }
    }
}
