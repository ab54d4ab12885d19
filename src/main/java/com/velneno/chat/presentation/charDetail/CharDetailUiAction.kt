/*
 * Runs one of seven character detail UI actions picked by kind, casting three untyped slots per
 * branch, so the slots must match the kind or the cast throws ClassCastException. Kinds 0 to 2
 * launch a preparation coroutine and then navigate at once, without waiting for it. Kind 3
 * forwards a user and passes false to a callback, kind 4 opens a reply to a comment, and kind 5
 * reports a popup position. Any other kind finishes a successful character purchase.
 */
package com.velneno.chat.presentation.charDetail

import androidx.activity.ComponentActivity
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.IntOffset
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.domain.entity.CommentDetailDomainEntity
import com.velneno.chat.presentation.commentChar.CommentCharItemUiModel
import com.velneno.chat.presentation.commentChar.CommentCharUiModel
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.UserDomainEntity
import com.velneno.common.presentation.SharedViewModel
import com.velneno.common.presentation.custom.CustomToast
import com.velneno.core.presentation.NavActionHandler
import com.velneno.core.presentation.NavBiActionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CharDetailUiAction(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // Editing needs a loaded character, so a blank id skips both the coroutine and the
                // navigation; the flag passed along tells whether sourceId is set.
                if ((second as State<CharDetailUiModel>).value
                        .characterDetail.id.isNotBlank()
                ) {
                    (first as CoroutineScope).launch {
                        beforeNavigateToEditChar()
                    }
                    (third as NavBiActionHandler).invoke(
                        second.value.characterDetail.id,
                        second.value.characterDetail.sourceId.isNotBlank()
                    )
                }
            }
            1 -> {
                (first as CoroutineScope).launch {
                    beforeNavigateToCommentChar()
                }
                (second as NavActionHandler).invoke(third as String)
            }
            2 -> {
                (first as CoroutineScope).launch {
                    beforeNavigateToReviewChar()
                }
                (second as NavActionHandler).invoke(third as String)
            }
            // The user callback may be null and is then skipped, but the boolean callback still
            // receives false.
            3 -> {
                (second as ((UserDomainEntity) -> Unit)?)?.invoke(first as UserDomainEntity)
                (third as (Boolean) -> Unit).invoke(false)
            }
            // The first slot supplies the parent comment item and the third slot the comment being
            // answered.
            4 -> (second as (CommentCharUiModel.ParentComment, CommentCharUiModel.TargetReplyComment) -> Unit)
                .invoke(
                    CommentCharUiModel.ParentComment(
                        (first as CommentCharItemUiModel).comment
                    ), CommentCharUiModel.TargetReplyComment(third as CommentDetailDomainEntity)
                )
            // Each axis is truncated to whole pixels before the button's offset and size are added.
            5 -> (first as (IntOffset) -> Unit).invoke(
                IntOffset(
                    (second as State<Offset>).value.x.toInt() +
                        (third as State<Size>).value.width.toInt(),
                    second.value.y.toInt() + third.value.height.toInt()
                )
            )
            else -> {
                // A toast confirms the purchase, the shared flag is set, the stored product state
                // is reset to idle and the button becomes PurchasedChar, in that order.
                CustomToast.makeResourceToast(
                    context = second as ComponentActivity,
                    titleRes = R.string.charDetail_purchasesChar_toastMessage_successful,
                    isSuccess = true
                ).show()
                (first as SharedViewModel).isCharacterPurchased = true
                first.storeProductState.update {
                    Resource.idle()
                }

                (third as CharDetailViewModel).updateActionButtonType(ActionButtonType.PurchasedChar)
            }
        }
    }
}
