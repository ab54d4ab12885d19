package com.velneno.chat.presentation.commentChar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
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
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.solratia.common_compose.presentation.MaxWidthRow
import com.solratia.common_compose.presentation.textSizeResource
import com.velneno.chat.domain.entity.CommentDetailDomainEntity
import com.velneno.chat.presentation.charDetail.CharCommentBox
import com.velneno.chat.presentation.charDetail.CharDetailViewModel
import com.velneno.chat.presentation.charDetail.CommentBottomAppBar
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.core.presentation.NavControllerAction
import com.velneno.core.presentation.UserProfileNavigation
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import kotlinx.coroutines.CoroutineScope

/**
 * Lays out the comment header, the paged comment list with its empty state, a divider, and an
 * input box whose mode follows commentAction.
 */
@Composable
internal fun ColumnScope.CommentCharColumnContent(
    commentTabBar: NavControllerAction,
    modifier: Modifier,
    uiState: MutableState<CommentCharUiModel>,
    viewModel: CommentCharViewModel,
    visualTransformation: VisualTransformation,
    userPagingItems: LazyPagingItems<UserDomainEntity>,
    listState: LazyListState,
    mentionedUsers: MutableState<Map<String, UserDomainEntity>>,
    commentPagingItems: LazyPagingItems<CommentDetailDomainEntity>,
    mentionQuery: State<String>,
    profileState: State<UserDomainEntity>,
    currentUser: UserDomainEntity,
    navigator: UserProfileNavigation,
    selectedMentionState: MutableState<ChatUser?>,
    mentionDropdownState: MutableState<MentionDropdownState?>,
    charDetailViewModel: CharDetailViewModel,
    coroutineScope: CoroutineScope
) {
    CommentBottomAppBar(commentTabBar, stringResource(R.string.charDetail_tabBar_comment))
    Spacer(Modifier.height(dimensionResource(R.dimen.marginTop_commentChar_listComments)))
    // weight(1f) gives the list all height left in the column, which keeps the divider and comment
    // box pinned at the bottom.
    Box(
        modifier = modifier
            .weight(1f)
            .padding(horizontal = dimensionResource(R.dimen.paddingHorizontal_charDetail))
    ) {
        LazyColumn(state = listState) {
            commentListItems(
                mentionedUsers,
                commentPagingItems,
                mentionQuery,
                profileState,
                currentUser,
                navigator,
                viewModel,
                selectedMentionState,
                mentionDropdownState,
                charDetailViewModel
            )
        }
        // The empty-state layout shows only once the refresh has finished with no items and no
        // mentioned users. While loading or after an error the refresh state is not NotLoading, so
        // the placeholder stays hidden instead of flashing.
        if (mentionedUsers.value.isEmpty() &&
            commentPagingItems.itemCount == 0 &&
            commentPagingItems.loadState.refresh is LoadState.NotLoading
        ) {
            // This is declared after the LazyColumn in the same Box, so it draws over the empty
            // list rather than beside it.
            CommentCharLayout(Modifier)
        }
    }
    Spacer(Modifier.height(dimensionResource(R.dimen.marginTop_commentChar_commentBox)))

    Divider(
        color = colorResource(R.color.dividerColor_charDetail),
        thickness = dimensionResource(R.dimen.divider_reviewChar_reviewBox)
    )

    // The three branches build the same CharCommentBox. They differ in the header above it, the
    // isEditMode flag and the onSave action.
    when (uiState.value.commentAction) {
        CommentCharUiModel.CommentAction.None -> {
            // A new comment. Saving goes through CommentRefreshAction, which also receives
            // currentUser.
            CharCommentBox(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(R.dimen.paddingHorizontal_charDetail),
                        vertical = dimensionResource(R.dimen.paddingVertical_commentChar_commentBox)
                    ),
                hint = stringResource(R.string.commentChar_hint_comment),
                inputVal = uiState.value.commentInput,
                allowExpendedMentionDropdown = uiState.value.allowExpendedMentionDropdown,
                enableSave = uiState.value.enableSave,
                visualTransformation = visualTransformation,
                userPagingItems = userPagingItems,
                onChangeAllowExpendedDropdown = viewModel::onAllowExpendedMentionDropdownChange,
                onSelectUserToMention = viewModel::onSelectUserToMention,
                onValueChange = viewModel::onCommentChange,
                onSave = {
                    CommentRefreshAction.refresh(coroutineScope, viewModel, currentUser)
                }
            )
        }
        // isEditMode is set here, and saving goes through CommentCharActions.save rather than the
        // refresh path.
        CommentCharUiModel.CommentAction.Edit -> {
            // Header shown while a comment is being edited
            MaxWidthRow(
                modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.paddingHorizontal_charDetail)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                EditCommentHeader(viewModel)
            }

            CharCommentBox(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(R.dimen.paddingHorizontal_charDetail),
                        vertical = dimensionResource(R.dimen.paddingVertical_commentChar_commentBox)
                    ),
                hint = stringResource(R.string.commentChar_hint_comment),
                inputVal = uiState.value.commentInput,
                allowExpendedMentionDropdown = uiState.value.allowExpendedMentionDropdown,
                isEditMode = true,
                enableSave = uiState.value.enableSave,
                visualTransformation = visualTransformation,
                userPagingItems = userPagingItems,
                onChangeAllowExpendedDropdown = viewModel::onAllowExpendedMentionDropdownChange,
                onSelectUserToMention = viewModel::onSelectUserToMention,
                onValueChange = viewModel::onCommentChange,
                onSave = { CommentCharActions.save(viewModel, coroutineScope) }
            )
        }
        CommentCharUiModel.CommentAction.Reply -> {
            // Header naming the author of the comment being replied to
            if (uiState.value.selectedComment.user.id.isNotBlank()) {
                // This text is built during composition because stringResource and colorResource
                // can only be read there, so it is rebuilt on every recomposition.
                val replyText = buildAnnotatedString {
                    append(stringResource(R.string.commentChar_replyComment))
                    // The space separates the localized label from the styled display name, e.g.
                    // "<label> <displayName>".
                    append(" ")
                    withStyle(
                        SpanStyle(
                            color = colorResource(R.color.textColor_commentChar_replyComment_displayName),
                            fontWeight = FontWeight.i,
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
                    ReplyCommentHeader(replyText, viewModel)
                }
            }
            // The reply box also passes isEditMode = true. Only onSave tells it apart from the
            // edit box.
            CharCommentBox(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(R.dimen.paddingHorizontal_charDetail),
                        vertical = dimensionResource(R.dimen.paddingVertical_commentChar_commentBox)
                    ),
                hint = stringResource(R.string.commentChar_hint_comment),
                inputVal = uiState.value.commentInput,
                allowExpendedMentionDropdown = uiState.value.allowExpendedMentionDropdown,
                isEditMode = true,
                enableSave = uiState.value.enableSave,
                visualTransformation = visualTransformation,
                userPagingItems = userPagingItems,
                onChangeAllowExpendedDropdown = viewModel::onAllowExpendedMentionDropdownChange,
                onSelectUserToMention = viewModel::onSelectUserToMention,
                onValueChange = viewModel::onCommentChange,
                onSave = { CommentCharActions.reply(viewModel, coroutineScope, currentUser) }
            )
        }
    }
}
