/*
 * Renders a comment screen's list together with two overlays: a popup placed at the last press
 * position, and a confirmation alert that shows a selected comment's author line, time and text.
 * The class holds caller-owned MutableState flags and passes the same state objects both to the
 * list content and to the action objects given to the overlays. Each overlay is composed only
 * while its flag's value is true. Because the flags are read during composition, any change to
 * them recomposes this box and shows or hides the matching overlay.
 */
package com.velneno.chat.presentation.commentChar

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.paging.compose.LazyPagingItems

import com.solratia.common_compose.presentation.Column
import com.solratia.common_compose.presentation.FillRow
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.solratia.common_compose.presentation.component.RedStatusPositiveButtonAlertDialog
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.presentation.charDetail.CharDetailViewModel
import com.velneno.chat.presentation.charDetail.PopUpCharDetail
import com.velneno.chat.presentation.charDetail.toMentionAnnotatedString
import com.velneno.chat.utils.formatRelativeTime
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.core.presentation.NavControllerAction
import com.velneno.core.presentation.UserProfileNavigation

import kotlinx.coroutines.CoroutineScope

/**
 * Has no state of its own: every field is a constructor parameter kept only so invoke can pass it
 * on, so the caller decides the lifetime of all flags and paging data.
 */
internal class CommentCharPullToRefreshBox(
    private val showDeleteDialog: MutableState<Boolean>,
    private val pressOffset: MutableState<IntOffset>,
    private val isDialogVisible: MutableState<Boolean>,
    private val selectedComment: MutableState<CommentCharUiModel>,
    private val onRefresh: NavControllerAction,
    private val modifier: Modifier,
    private val viewModel: CommentCharViewModel,
    private val visualTransformation: VisualTransformation,
    private val pagingItems: LazyPagingItems<CommentCharUiModel>,
    private val listState: LazyListState,
    private val expandedState: MutableState<Boolean>,
    private val replyPagingItems: LazyPagingItems<CommentCharUiModel?>?,
    private val uiState: State<CommentUiState>,
    private val loadingState: State<LoadingState>,
    private val user: UserDomainEntity,
    private val callbacks: UserProfileNavigation,
    private val charDetailViewModel: CharDetailViewModel,
    private val scope: CoroutineScope,
    private val activity: ComponentActivity,
    private val density: Density
) {
    /**
     * Declared as a member extension of BoxScope, so a call needs both this instance and a
     * BoxScope receiver in scope; the list and both overlays become children of that one box, and
     * later children draw on top of earlier ones.
     */
    @Composable
    operator fun BoxScope.invoke() {
        Column {
            // Gets pressOffset, showDeleteDialog and selectedComment, the same state objects the
            // overlays below read, but not isDialogVisible.
            CommentCharScreenContent(
                onRefresh,
                modifier,
                selectedComment,
                viewModel,
                visualTransformation,
                pagingItems,
                listState,
                expandedState,
                replyPagingItems,
                uiState,
                loadingState,
                user,
                callbacks,
                pressOffset,
                showDeleteDialog,
                charDetailViewModel,
                scope
            )
        }

        // Reading value here subscribes this composition, so the popup leaves the tree as soon as
        // the flag turns false.
        if (showDeleteDialog.value) {
            PopUpCharDetail(
                offset = pressOffset.value,
                onDismiss = remember(showDeleteDialog) {
                    // Keyed on the state object rather than its value, so the same callback
                    // instance is kept across recompositions and is rebuilt only if a different
                    // MutableState is passed in.
                    CloseDialogAction(showDeleteDialog, 0)
                },
                onDeleteComment = CommentDialogAction(viewModel, showDeleteDialog, 0),
                actions = remember(showDeleteDialog, isDialogVisible) {
                    // Remembered on both flags, so one actions instance serves every recomposition
                    // while the same two state objects are in use.
                    CommentCharActions(2, showDeleteDialog, isDialogVisible)
                }
            )
        }
        // Confirmation dialog for deleting the selected comment
        if (isDialogVisible.value) {
            // selectedComment has a non-null type, so the id check below decides whether there is
            // a comment to show.
            val notNullComment = selectedComment.value
            // A blank or whitespace-only id draws nothing, even while isDialogVisible is true.
            if (notNullComment.commentDetail.id.isNotBlank()) {
                val mentions = notNullComment.commentDetail
                // Recomputed only when the content text changes, so recompositions caused by other
                // states do not rebuild the mention styling.
                val annotatedContent = remember(mentions.content) {
                    mentions.toMentionAnnotatedString(activity)
                }

                // All three buttons get a new CommentDialogAction on each recomposition; the
                // positive one passes viewModel first, while the negative and dismiss ones pass
                // isDialogVisible first.
                RedStatusPositiveButtonAlertDialog(
                    title = stringResource(R.string.commentChar_deleteComment_confirmDialog_title),
                    positiveButtonText = stringResource(R.string.commentChar_deleteComment_confirmDialog_positiveButton),
                    onPositiveButtonClick = CommentDialogAction(viewModel, isDialogVisible, 1),
                    negativeButtonText = stringResource(R.string.all_cancel),
                    onNegativeButtonClick = CommentDialogAction(isDialogVisible, viewModel, 2),
                    onDismiss = CommentDialogAction(isDialogVisible, viewModel, 3),
                    content = {
                        MaxWidthColumn {
                            TextWithLineHeight(
                                text = stringResource(R.string.commentChar_deleteComment_confirmDialog_body),
                                modifier = Modifier.fillMaxWidth(1f),
                                color = colorResource(R.color.textColor_commentChar_confirmDialog_body),
                                size = getTextSizeResource(R.dimen.textSize_commentChar_confirmDialog_body),
                            )
                            // Space between the fixed body text and the comment's detail row.
                            Spacer(
                                modifier = Modifier.height(
                                    dimensionResource(R.dimen.marginTop_commentChar_deleteComment_confirmDialog_commentDetail)
                                )
                            )
                            FillRow {
                                // Draws the comment detail at the given density.
                                CommentDetailContent(mentions, density)
                            }
                            // Same spacer dimension as the one after the date, giving even gaps
                            // around the time line.
                            Spacer(
                                modifier = Modifier.height(
                                    dimensionResource(R.dimen.spaceBetween_commentChar_deleteComment_confirmDialog_commentDetail)
                                )
                            )
                            // The result is nullable, and the view model's logError is passed as a
                            // function reference.
                            val dateText = formatRelativeTime(
                                activity,
                                mentions.createTime,
                                charDetailViewModel::logError
                            )
                            // When the time cannot be formatted, the date line is left out, but
                            // the spacer after it is still drawn.
                            dateText?.let {
                                TextWithLineHeight(
                                    text = it,
                                    color = colorResource(R.color.textColor_all_sub),
                                    size = getTextSizeResource(R.dimen.textSize_body2_compose)
                                )
                            }
                            Spacer(
                                modifier = Modifier.height(
                                    dimensionResource(R.dimen.spaceBetween_commentChar_deleteComment_confirmDialog_commentDetail)
                                )
                            )
                            // Shows the mention-styled text remembered above, cut to three lines
                            // with an ellipsis, for example a ten-line comment shows its first
                            // three lines ending in an ellipsis.
                            AnnotatedTextWithLineHeight(
                                text = annotatedContent,
                                color = colorResource(R.color.textColor_commentChar_deleteComment_confirmDialog_commentDetail_content),
                                fontSize = getTextSizeResource(R.dimen.textSize_commentChar_deleteComment_confirmDialog_commentDetail_content),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 3,
                            )
                        }
                    }
                )
            }
        }
    }
}
