/*
 * Chooses and draws the body of one character-detail tab from its page index: profile information,
 * media feed, review list or comments. In the comment tab, each interaction is wired to a small
 * handler object built from the comment view model and the shared state holders. That tab also
 * shows a delete-confirmation dialog while showDeleteDialog is true and the selected comment has a
 * non-blank id. Handlers are rebuilt on every recomposition. Several of them get integer arguments
 * that tell apart instances of one class; for example, CommentLikeClickHandler gets 0 for likes
 * and 1 for profile clicks.
 */
package com.velneno.chat.presentation.charDetail

import androidx.activity.ComponentActivity
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.paging.compose.LazyPagingItems
import com.solratia.common_compose.presentation.component.RedStatusPositiveButtonAlertDialog
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.presentation.commentChar.CommentCharUiModel
import com.velneno.chat.presentation.commentChar.CommentCharViewModel
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.core.presentation.NavActionHandler
import com.velneno.core.presentation.UserProfileNavigation
import kotlinx.coroutines.CoroutineScope

class CharDetailPagerPage(
    private val uiState: MutableState<CharDetailUiModel>,
    private val mediaItems: LazyPagingItems<FeedUiModel>,
    private val onMediaClick: NavActionHandler,
    private val listItems: LazyPagingItems<ImaginaryCharDomainEntity>,
    private val navigator: UserProfileNavigation,
    private val commentsState: MutableState<Map<String, CommentCharUiModel.ParentComment>>,
    private val user: UserDomainEntity,
    private val replyItems: LazyPagingItems<CommentCharUiModel.TargetReplyComment>,
    private val showDeleteDialog: MutableState<Boolean>,
    private val selectedComment: MutableState<CommentCharUiModel>,
    private val detailViewModel: CharDetailViewModel,
    private val scope: CoroutineScope,
    private val onReplyClick: NavActionHandler,
    private val characterId: String,
    private val commentViewModel: CommentCharViewModel,
    private val onCommentDelete: NavActionHandler,
    private val replyTarget: MutableState<CommentCharUiModel.TargetReplyComment?>,
    private val parentComment: MutableState<CommentCharUiModel.ParentComment?>,
    private val activity: ComponentActivity
) {

    /**
     * page must be a valid index into TabProfileList.entries. Otherwise entries[page] throws
     * IndexOutOfBoundsException before any branch is chosen.
     */
    @Composable
    operator fun invoke(
        pagerScope: PagerScope,
        page: Int
    ) {
        // The ordinal of entries[page] equals page, so each branch number matches the page number.
        // Page 2 has ordinal 2 and shows the review tab.
        when (TabProfileList.entries[page].ordinal) {
            0 -> {
                TabProfileInformation(
                    characterDetail = uiState.value.characterDetail
                )
            }

            1 -> {
                TabSimulink(
                    mediaItems = mediaItems,
                    onMediaClick = onMediaClick
                )
            }

            // The review tab tags its LogErrorHandler with 2 and builds its CharDetailUiAction
            // around onReplyClick with 2. The comment tab below uses 3 and 1 and builds its action
            // around onCommentDelete.
            2 -> {
                TabProfileReview(
                    characterDetail = uiState.value.characterDetail,
                    listItems = listItems,
                    errorController = LogErrorHandler(detailViewModel, 2),
                    uiAction = CharDetailUiAction(scope, onReplyClick, false, characterId, 2),
                    navigator = navigator
                )
            }

            3 -> {
                // Reading commentsState.value subscribes this page to the map, so replacing the
                // map recomposes the list. Only the values are passed on, in the map's iteration
                // order.
                TabProfileComment(
                    user = user,
                    comments = commentsState.value.values.toList(),
                    replyItems = replyItems,
                    onReplyPosted = CommentReplyPostHandler(
                        viewModel = commentViewModel,
                        user = user,
                        onPosted = onCommentDelete,
                        text = characterId
                    ),
                    onLikeClick = CommentLikeClickHandler(commentViewModel, 0),
                    loadMoreReply = CharDetailActionLambda(commentViewModel, 1),
                    replyTo = OpenCommentPopUpAction(
                        replyTarget,
                        parentComment,
                        commentViewModel
                    ),
                    replyToReply = OpenCommentPopUpWithParentAction(
                        replyTarget,
                        parentComment,
                        commentViewModel
                    ),
                    onError = LogErrorHandler(detailViewModel, 3),
                    onProfileClick = CommentLikeClickHandler(
                        commentViewModel,
                        1
                    ),
                    uiAction = CharDetailUiAction(scope, onCommentDelete, false, characterId, 1),
                    navigator = navigator
                )

                // The dialog exists only while both conditions hold. A selected comment whose id
                // is empty or whitespace-only never opens it.
                if (showDeleteDialog.value && !selectedComment.value.comment.id.isBlank()) {
                    val comment = selectedComment.value.comment
                    // Keyed on the content, so the mention-annotated text is rebuilt only when the
                    // text changes. Switching to another comment with identical content reuses the
                    // previous value.
                    val annotated = remember(comment.content) {
                        comment.toMentionAnnotatedString(activity)
                    }
                    // Confirm, cancel and dismiss each get their own ConfirmDeleteDialogAction.
                    // Confirm uses a different argument order, while cancel and dismiss are told
                    // apart by 1 and 2.
                    RedStatusPositiveButtonAlertDialog(
                        title = stringResource(R.string.commentChar_deleteComment_confirmDialog_title),
                        positiveButtonText = stringResource(R.string.commentChar_deleteComment_confirmDialog_positiveButton),
                        onPositiveButtonClick = ConfirmDeleteDialogAction(
                            commentViewModel,
                            showDeleteDialog
                        ),
                        negativeButtonText = stringResource(R.string.all_cancel),
                        onNegativeButtonClick = ConfirmDeleteDialogAction(
                            showDeleteDialog,
                            commentViewModel,
                            1
                        ),
                        onDismiss = ConfirmDeleteDialogAction(
                            showDeleteDialog,
                            commentViewModel,
                            2
                        ),
                        content = {
                            DeleteCommentDialogContent(
                                activity = activity,
                                comment = comment,
                                annotated = annotated,
                                viewModel = detailViewModel
                            )
                        }
                    )
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
