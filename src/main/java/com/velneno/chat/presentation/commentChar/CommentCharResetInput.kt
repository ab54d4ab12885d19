package com.velneno.chat.presentation.commentChar

import androidx.compose.ui.text.input.TextFieldValue
import com.velneno.chat.domain.entity.CommentDetailDomainEntity
import com.velneno.chat.presentation.commentChar.CommentCharUiModel.ParentComment
import com.velneno.chat.presentation.commentChar.CommentCharUiModel.TargetReplyComment
import kotlinx.coroutines.flow.update

/**
 * Clears the cache and the text field. Both target comments are replaced with empty entities,
 * never set to null.
 */
fun CommentCharViewModel.clearCommentInput() {
    commentInputCache.clear()
    uiState.update { uiModel ->
        uiModel.copy(
            contentEditText = TextFieldValue(),
            targetParentComment = ParentComment(CommentDetailDomainEntity()),
            targetReplyComment = TargetReplyComment(CommentDetailDomainEntity()),
        )
    }
}
