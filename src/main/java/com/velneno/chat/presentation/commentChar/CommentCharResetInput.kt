package com.velneno.chat.presentation.commentChar

import androidx.compose.ui.text.input.TextFieldValue
import com.velneno.chat.domain.entity.CommentDetailDomainEntity
import com.velneno.chat.presentation.commentChar.CommentCharUiModel.ParentComment
import com.velneno.chat.presentation.commentChar.CommentCharUiModel.TargetReplyComment
import kotlinx.coroutines.flow.update

/**
 * Clears the typed mentions and the text field. Both target comments are replaced with empty entities,
 * never set to null.
 */
fun CommentCharViewModel.clearCommentInput() {
    mentionedUsers.clear()
    uiState.update { uiModel ->
        uiModel.copy(
            commentInput = TextFieldValue(),
            parentComment = CommentDetailDomainEntity(),
            selectedComment = CommentDetailDomainEntity(),
        )
    }
}
