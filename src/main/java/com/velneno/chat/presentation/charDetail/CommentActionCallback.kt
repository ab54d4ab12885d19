/*
 * Zero-argument callback that forwards either a comment's author id or the whole comment to one
 * untyped callback.
 */
package com.velneno.chat.presentation.charDetail

import com.velneno.chat.domain.entity.CommentDetailDomainEntity

class CommentActionCallback(
    private val callback: (Any) -> Unit,
    val commentDetail: CommentDetailDomainEntity,
    private val callbackType: Int,
) : Function0<Unit> {
    override fun invoke() {
        // Type 0 sends only commentDetail.user.id, and any other type sends the full entity, so
        // the receiver must handle both shapes.
        when(callbackType) {
            0 -> {
                callback(commentDetail.user.id)
            }
            else -> {
                callback(commentDetail)
            }
        }
    }
}
