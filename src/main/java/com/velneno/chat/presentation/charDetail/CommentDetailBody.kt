/*
 * Lays out a comment's detail as a column. First comes a prompt text, then the author row, then
 * the comment's relative time, then the comment content cut to three lines. The relative time
 * comes from formatRelativeTime, which reports problems through the view model's logError.
 */
package com.velneno.chat.presentation.charDetail

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import com.velneno.character.presentation.createChar.CreateCharUtils
import com.solratia.common_compose.presentation.MaxWidthRow
import com.solratia.common_compose.presentation.component.AnnotatedTextWithLineHeight
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.domain.entity.CommentDetailDomainEntity
import com.velneno.chat.utils.formatRelativeTime

/**
 * This is a ColumnScope extension, so it has to run inside a Column. CommentDetailColumn supplies
 * one. The content arrives already built as an AnnotatedString; the comment entity is only read
 * for its author and createTime.
 */
@Composable
fun ColumnScope.CommentDetailBody(
    activity: ComponentActivity,
    comment: CommentDetailDomainEntity,
    content: AnnotatedString,
    viewModel: CharDetailViewModel
) {
    // fillMaxWidth(1f) lets the prompt text take the full column width so it wraps instead of
    // shrinking the column.
    TextWithLineHeight(
        text = stringResource(R.string.commentChar_deleteComment_confirmDialog_body),
        color = colorResource(R.color.textColor_commentChar_confirmDialog_body),
        fontSize = getTextSizeResource(R.dimen.textSize_commentChar_confirmDialog_body),
        modifier = Modifier.fillMaxWidth(1f)
    )
    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.marginTop_commentChar_deleteComment_confirmDialog_commentDetail)))
    // CommentAuthorRow needs a RowScope, which MaxWidthRow provides.
    MaxWidthRow {
        CommentAuthorRow(comment)
    }
    CreateCharUtils.addHeightSpacer(R.dimen.spaceBetween_commentChar_deleteComment_confirmDialog_commentDetail)
    // The trailing lambda passes whatever formatRelativeTime hands it on to viewModel.logError.
    // When the result is null, ?.let skips the timestamp entirely.
    formatRelativeTime(activity,comment.createTime){
        viewModel.logError(it)
    }?.let {
        TextWithLineHeight(
            text = it,
            color = colorResource(R.color.textColor_all_sub),
            fontSize = getTextSizeResource(R.dimen.textSize_body2_compose)
        )
    }
    // This gap uses the same dimension as the spacer above the timestamp, so the timestamp sits
    // evenly spaced. If the timestamp is skipped, both gaps stack back to back, doubling the space
    // between author row and content.
    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.spaceBetween_commentChar_deleteComment_confirmDialog_commentDetail)))
    // maxLines = 3 with Ellipsis caps the comment preview. Longer text ends with an ellipsis on
    // the third line.
    AnnotatedTextWithLineHeight(
        text = content,
        color = colorResource(R.color.textColor_commentChar_deleteComment_confirmDialog_commentDetail_content),
        fontSize = getTextSizeResource(R.dimen.textSize_commentChar_deleteComment_confirmDialog_commentDetail_content),
        overflow = TextOverflow.Ellipsis,
        maxLines = 3,
    )
}
