/*
 * Composable wrapper that renders PopUpCharDetail with the IntOffset held in menuParentItemId and
 * three actions fixed at construction, so the popup content can be passed as a plain composable
 * lambda.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.ui.unit.IntOffset
import androidx.compose.runtime.Composable

class CommentActionMenuContent(
    private val menuParentItemId: IntOffset,
    private val closePopUpAction: () -> Unit,
    private val editCommentAction: () -> Unit,
    private val deleteCommentAction: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Arguments are positional, so their order must match PopUpCharDetail's parameters.
        PopUpCharDetail(
            menuParentItemId,
            closePopUpAction,
            editCommentAction,
            deleteCommentAction,
        )
    }
}
