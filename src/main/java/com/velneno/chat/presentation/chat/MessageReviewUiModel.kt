package com.velneno.chat.presentation.chat

import androidx.compose.ui.text.input.TextFieldValue
import com.velneno.common.domain.entity.ReviewDomainEntity

/**
 * isChangedMessage is computed at construction, so copy() with new text recomputes it; the
 * all-default instance gives false.
 */
data class MessageReviewUiModel(
    val messageId: String = "",
    val messageOriginal: String = "",
    val changeMessage: TextFieldValue = TextFieldValue(""),
    val reviewMessage: ReviewDomainEntity = ReviewDomainEntity(),
    val isEnableEditMessage: Boolean = true,
    val editMessageMaxLength: Int = 0
) {
    // True when a message is selected and its edited text is non-blank and differs from the original.
    val isChangedMessage: Boolean =
        changeMessage.text.isNotBlank() && messageId.isNotBlank() && messageOriginal != changeMessage.text
}
