/*
 * Calls CommentItem again with the stored comment, current user and callbacks, passing on the
 * Composer it receives and ignoring its Int argument.
 */
package com.velneno.chat.presentation.charDetail

import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import com.velneno.chat.presentation.commentChar.CommentCharItemUiModel
import com.velneno.common.domain.entity.UserDomainEntity

/**
 * Fields follow CommentItem's parameter order up to onClickCommenter, so a new parameter there
 * needs a field here and a slot in the call below.
 */
class CommentItemComposable(
    val userMe: UserDomainEntity,
    val comment: CommentCharItemUiModel,
    val onClickReplyAction: (view: View, position: Int) -> Unit,
    val onClickReactLikeAction: () -> Unit,
    val onClickReplyCommentReactLikeAction: (position: Int) -> Unit,
    val onClickActionMore: (view: View, position: Int) -> Unit,
    val onClickReplyCommentActionMore: (view: View, position: Int) -> Unit,
    val showReplies: Boolean,
    val onClickShowReplyComment: () -> Unit,
    val onParseTimeError: (e: Exception) -> Unit,
    val onClickCommenter: (userId: String?) -> Unit,
    val changedFlags: Int,
    val changedFlags2: Int
) : Function2<Composer?, Int, Unit> {
  override fun invoke(p1: Composer?, p2: Int) {
    // The first flag word gets its lowest bit set before RecomposeScopeImplKt.a, while the second
    // goes to it as stored; both follow the Composer as CommentItem's last arguments.
    val tmp0_changed = RecomposeScopeImplKt.a(changedFlags or 0b0001)
    val tmp1_changed = RecomposeScopeImplKt.a(changedFlags2)
    return CommentItem(userMe, comment, onClickReplyAction, onClickReactLikeAction, onClickReplyCommentReactLikeAction, onClickActionMore, onClickReplyCommentActionMore, showReplies, onClickShowReplyComment, onParseTimeError, onClickCommenter, p1, tmp0_changed, tmp1_changed)
  }
}
