/*
 * Builds the content lambda for the comment list, laying out the just-added comments, then the
 * paged comments, then a loading footer while another page is appended. New comments take their
 * data from the view model and the state holders passed in, and paged ones from the
 * LazyPagingItems.
 */
package com.velneno.chat.presentation.commentChar

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey

import com.velneno.chat.presentation.charDetail.CharDetailViewModel
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.core.presentation.UserProfileNavigation

/**
 * Content of the comment list inside the Comment Sheet.
 * Handles both newly added comments and paginated ones.
 */
fun CommentListBuilder(
    newCommentList: MutableState<Map<String, CommentCharItemUiModel>>,
    paginatedComments: LazyPagingItems<CommentCharItemUiModel>,
    newCommentKey: State<String>,
    newCommentValue: State<String>,
    currentUser: UserDomainEntity,
    navigateToProfile: UserProfileNavigation,
    commentCharViewModel: CommentCharViewModel,
    offSetPopUp: MutableState<Int>,
    isOpenPopUpModifyComment: MutableState<Boolean>,
    charDetailViewModel: CharDetailViewModel
): LazyListScope.() -> Unit {
    // Each time the list scope is built, the counts and the load state are read again. Keys for
    // new comments follow the map's iteration order, so with keys {a, b}, positions 0 and 1 get
    // "new_a" and "new_b". Compose requires unique keys, and the "new_" prefix keeps a new comment
    // apart from a paged comment with the same id.
    return {

        // 1. NEW COMMENT SECTION
        // -----------------------------------------------------------------------------------------
        // Renders the comments the user has just added.
        items(
            count = newCommentList.value.values.size,
            key = { "new_" + newCommentList.value.keys.elementAt(it) }
        ) { index ->
            NewCommentItems(
                newCommentValue = newCommentValue,
                currentUser = currentUser,
                navigateToProfile = navigateToProfile,
                viewModel = commentCharViewModel,
                offSetPopUp = offSetPopUp,
                isOpenPopUpModifyComment = isOpenPopUpModifyComment,
                charDetailViewModel = charDetailViewModel
            )
        }

        // 2. PAGED COMMENTS SECTION
        // -----------------------------------------------------------------------------------------
        // Renders the paged comments
        items(
            count = paginatedComments.itemCount,
            key = paginatedComments.itemKey { it.comment.id }
        ) { index ->
            PagedCommentItems(
                paginatedComments = paginatedComments,
                currentUser = currentUser,
                navigateToProfile = navigateToProfile,
                viewModel = commentCharViewModel,
                offSetPopUp = offSetPopUp,
                isOpenPopUpModifyComment = isOpenPopUpModifyComment,
                charDetailViewModel = charDetailViewModel
            )
        }

        // 3. LOAD MORE INDICATOR
        // -----------------------------------------------------------------------------------------
        // Footer item while more comments are being appended.
        if (paginatedComments.loadState.append == LoadState.Loading) {
            // The fixed key keeps the footer's identity stable while append is Loading. The footer
            // leaves the list once append turns to NotLoading or Error.
            item(key = "load_more") {
                progressBarLambda()
            }
        }
    }
}
