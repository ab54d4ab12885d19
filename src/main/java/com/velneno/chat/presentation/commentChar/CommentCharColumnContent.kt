/*
 * Draws the comment tab as a column: a top bar, a list box that takes the height left over, a
 * divider, an optional header, and the comment input. The list shows rows from the newComments
 * state first, then rows from commentPagingItems, and every row goes through one local Item
 * builder. That builder sends each row action to viewModel with a parent and target pair, or to
 * onShowOptions. Everything below the divider reads uiState. commentAction decides which header
 * appears, and the input's text, mention dropdown and send state come from the same model. It is a
 * ColumnScope extension so the list box can use weight and keep the input at the bottom.
 */
package com.velneno.chat.presentation.commentChar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.IntOffset
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.solratia.common_compose.presentation.MaxWidthRow
import com.solratia.common_compose.presentation.textSizeResource
import com.velneno.chat.domain.entity.CommentDetailDomainEntity
import com.velneno.chat.presentation.charDetail.CharDetailTextField
import com.velneno.chat.presentation.charDetail.CharDetailTopBar
import com.velneno.chat.presentation.charDetail.CharDetailViewModel
import com.velneno.chat.presentation.charDetail.CommentItem
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.core.presentation.NavControllerAction
import com.velneno.core.presentation.UserProfileNavigation
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * Lays out the comment header, the comment list (comments posted here first, then the paged
 * ones) with its empty state, a divider, and an input box whose mode follows commentAction.
 */
@Composable
internal fun ColumnScope.CommentCharColumnContent(
    commentTabBar: NavControllerAction,
    modifier: Modifier,
    uiState: State<CommentCharUiModel>,
    viewModel: CommentCharViewModel,
    visualTransformation: VisualTransformation,
    userPagingItems: LazyPagingItems<UserDomainEntity>,
    listState: LazyListState,
    newComments: State<List<CommentCharItemUiModel>>,
    commentPagingItems: LazyPagingItems<CommentCharItemUiModel>,
    currentUser: UserDomainEntity,
    navigator: UserProfileNavigation,
    onShowOptions: (CommentDetailDomainEntity?, CommentDetailDomainEntity, IntOffset) -> Unit,
    charDetailViewModel: CharDetailViewModel,
) {
    CharDetailTopBar(commentTabBar, stringResource(R.string.charDetail_tabBar_comment))
    Spacer(Modifier.height(dimensionResource(R.dimen.marginTop_commentChar_listComments)))
    // weight(1f) gives this box whatever height the top bar, spacers, divider, header and input
    // leave, so only the list shrinks or grows. The box also lets the empty state draw over the
    // list.
    Box(
        modifier = modifier
            .weight(1f)
            .padding(horizontal = dimensionResource(R.dimen.paddingHorizontal_charDetail))
    ) {
        // Defined locally so new and paged rows get identical callbacks. Top-level actions pass
        // null as the parent, and reply actions pass comment.comment as the parent. For example,
        // liking comment C calls toggleLike(null, C), while liking reply R under C calls
        // toggleLike(C, R). onClickReplyAction drops its second argument, so replying from the row
        // starts a reply to the parent with no target reply.
        @Composable
        fun Item(comment: CommentCharItemUiModel) = CommentItem(
            userMe = currentUser,
            comment = comment,
            onClickReplyAction = { parent, _ -> viewModel.startReplyComment(parent, null) },
            onClickReactLikeAction = { viewModel.toggleLike(null, comment.comment) },
            onClickReplyCommentReactLikeAction = { reply -> viewModel.toggleLike(comment.comment, reply) },
            onClickActionMore = { detail, offset -> onShowOptions(null, detail, offset) },
            onClickReplyCommentActionMore = { reply, offset -> onShowOptions(comment.comment, reply, offset) },
            onClickReplyToReply = { reply -> viewModel.startReplyComment(comment.comment, reply) },
            onClickShowReplyComment = { viewModel.loadCommentReply(comment) },
            onParseTimeError = charDetailViewModel::logError,
            onClickCommenter = navigator,
        )

        // The list state comes from the caller, which can scroll or observe the same list.
        LazyColumn(state = listState) {
            // Keys must be unique within the LazyColumn, so two new comments with the same id
            // would collide. The "new_" prefix also keeps these keys apart from "load_more".
            items(newComments.value, key = { "new_" + it.comment.id }) { Item(it) }
            // No key is given, so paged rows use their index as the key. Reading
            // commentPagingItems[index] is also what prompts the pager to fetch further pages as
            // the user scrolls near the end.
            items(count = commentPagingItems.itemCount) { index ->
                // Null entries are pages not yet loaded and draw nothing.
                commentPagingItems[index]?.let { Item(it) }
            }
            // The footer appears only while an append is running. An append error or the end of
            // the data shows nothing here.
            if (commentPagingItems.loadState.append == LoadState.Loading) {
                item(key = "load_more") { progressBarLambda() }
            }
        }
        // The empty-state layout shows only once the refresh has finished with no items and no
        // new comments. While loading or after an error the refresh state is not NotLoading, so
        // the placeholder stays hidden instead of flashing.
        if (newComments.value.isEmpty() &&
            commentPagingItems.itemCount == 0 &&
            commentPagingItems.loadState.refresh is LoadState.NotLoading
        ) {
            // Centred in the box and drawn over the empty list. The content comes from
            // emptyStateLambda.
            MaxWidthColumn(
                modifier = Modifier.align(Alignment.Center),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) { emptyStateLambda() }
        }
    }
    Spacer(Modifier.height(dimensionResource(R.dimen.marginTop_commentChar_commentBox)))

    Divider(
        color = colorResource(R.color.dividerColor_charDetail),
        thickness = dimensionResource(R.dimen.divider_reviewChar_reviewBox)
    )

    // The three branches build the same comment box. They differ in the header above it; saving
    // posts, replies or edits according to the mode.
    when (uiState.value.commentAction) {
        // No header is drawn, but the input below still shows.
        CommentCharUiModel.CommentAction.None -> Unit
        // Header shown while a comment is being edited
        CommentCharUiModel.CommentAction.Edit -> {
            // Uses the same horizontal padding as the list and the input so the header lines up
            // with them.
            MaxWidthRow(
                modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.paddingHorizontal_charDetail)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                with(EditCommentRow(viewModel)) { invoke() }
            }
        }
        CommentCharUiModel.CommentAction.Reply -> {
            // Header naming the author of the comment being replied to
            if (uiState.value.selectedComment.user.id.isNotBlank()) {
                // Builds text such as "<reply label> Alice": the localized label and a plain
                // space, then the display name in the reply colour, bold and at the reply text
                // size.
                val replyText = buildAnnotatedString {
                    append(stringResource(R.string.commentChar_replyComment))
                    append(" ")
                    withStyle(
                        SpanStyle(
                            color = colorResource(R.color.textColor_commentChar_replyComment_displayName),
                            fontWeight = FontWeight.Bold,
                            fontSize = textSizeResource(R.dimen.textSize_commentChar_replyComment)
                        )
                    ) {
                        append(uiState.value.selectedComment.user.profile.displayName)
                    }
                }
                MaxWidthRow(
                    modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.paddingHorizontal_charDetail)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // ReplyCommentRow receives the built text and the view model; invoke runs it
                    // inside the row.
                    with(ReplyCommentRow(replyText, viewModel)) { invoke() }
                }
            }
        }
    }
    // The send icon works only with some text; the mention list shows while an "@name" is typed.
    CharDetailTextField(
        modifier = Modifier
            .padding(
                horizontal = dimensionResource(R.dimen.paddingHorizontal_charDetail),
                vertical = dimensionResource(R.dimen.paddingVertical_commentChar_commentBox)
            ),
        hint = stringResource(R.string.commentChar_hint_comment),
        value = uiState.value.commentInput,
        isMentionListShown = uiState.value.allowExpendedMentionDropdown,
        isSendEnabled = uiState.value.enableSave,
        isSendVisible = true,
        visualTransformation = visualTransformation,
        pagingItems = userPagingItems,
        onClickItem = { viewModel.onSelectUserToMention(it as UserDomainEntity) },
        onFocusChange = CommentFocusChanged(viewModel),
        onValueChange = CommentTextChanged(viewModel),
        onClickSend = { viewModel.sendComment(currentUser) },
    )
}
