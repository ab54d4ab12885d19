/*
 * Adapts stored callbacks to a two-argument function, with kind choosing how the arguments are
 * read. Kind 0 reports a purchase outcome, and every other kind opens the pop-up for a reply
 * inside a comment. Both branches return Unit.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.ui.unit.IntOffset
import com.velneno.chat.domain.entity.CommentDetailDomainEntity
import com.velneno.chat.presentation.commentChar.CommentCharItemUiModel
import com.revenuecat.purchases.PurchasesError

class CommentActionDispatcher(
    val first: Function<*>,
    val second: Any?,
    val kind: Int
) : (Any, Any) -> Any {
    override fun invoke(p1: Any, p2: Any): Any {
        when (kind) {
            0 -> {
                // A false flag passes p1 on as the PurchasesError. A true flag runs the
                // no-argument callback and ignores p1.
                if (!(p2 as Boolean)) {
                    (first as (PurchasesError) -> Unit).invoke(p1 as PurchasesError)
                } else {
                    (second as (() -> Unit)).invoke()
                }
                return Unit
            }

            else -> {
                (first as OpenCommentPopUpWithParentAction).invoke(
                    (second as CommentCharItemUiModel).commentDetail,
                    (p1 as CommentDetailDomainEntity),
                    p2 as IntOffset
                )
                return Unit
            }
        }
    }
}
