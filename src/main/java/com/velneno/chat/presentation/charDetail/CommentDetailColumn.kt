/*
 * Puts CommentDetailBody inside a MaxWidthColumn, giving that ColumnScope extension the Column it
 * needs.
 */
package com.velneno.chat.presentation.charDetail

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.velneno.chat.domain.entity.CommentDetailDomainEntity

/**
 * All four arguments are forwarded unchanged in the same order.
 */
@Composable
fun CommentDetailColumn(
    activity: ComponentActivity,
    comment: CommentDetailDomainEntity,
    content: AnnotatedString,
    viewModel: CharDetailViewModel
) {
    MaxWidthColumn{
        CommentDetailBody(activity,comment ,content,viewModel)
    }
}
