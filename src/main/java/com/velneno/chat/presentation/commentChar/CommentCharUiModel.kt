package com.velneno.chat.presentation.commentChar

import androidx.compose.ui.text.input.TextFieldValue
import com.velneno.chat.domain.entity.CommentDetailDomainEntity

/**
 * The comment box and the comment the user acts on. selectedComment is the comment replied to,
 * edited or deleted; parentComment is its top-level comment when it is a reply (blank otherwise).
 * query is the name typed after the last "@", which the mention list searches for.
 */
data class CommentCharUiModel(
    val commentInput: TextFieldValue = TextFieldValue(),
    val commentAction: CommentAction = CommentAction.None,
    val selectedComment: CommentDetailDomainEntity = CommentDetailDomainEntity(),
    val parentComment: CommentDetailDomainEntity = CommentDetailDomainEntity(),
    val allowExpendedMentionDropdown: Boolean = false,
    val query: String = "",
    val isMainCommentSent: Boolean = false,
    val scrollToTopKey: Int = 0,
) {
    /** Saving needs some text. */
    val enableSave: Boolean get() = commentInput.text.isNotBlank()

    /** The comment being edited, blank outside edit mode. */
    val editingComment: CommentDetailDomainEntity
        get() = if (commentAction == CommentAction.Edit) selectedComment else CommentDetailDomainEntity()

    enum class CommentAction { None, Edit, Reply }

    /** The top-level comment a reply goes under. */
    data class ParentComment(val comment: CommentDetailDomainEntity)

    /** The comment (or reply) the reply answers. */
    data class TargetReplyComment(val comment: CommentDetailDomainEntity)
}
