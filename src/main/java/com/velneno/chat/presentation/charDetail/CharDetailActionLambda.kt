/*
 * Holds two function-object classes that can be passed wherever a lambda is expected. One answers
 * a store purchase callback with a toast. The other sends a like toggle on a comment to the
 * comment view model. Neither keeps state beyond its constructor argument.
 */
package com.velneno.chat.presentation.charDetail

import android.app.Activity
import android.widget.Toast
import com.velneno.chat.domain.entity.CommentDetailDomainEntity
import com.velneno.chat.presentation.commentChar.CommentCharViewModel
import com.velneno.common.presentation.custom.CustomToast
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.models.StoreTransaction
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

// Shows the "purchasing" toast once the purchase callback fires.
class CharDetailActionLambda(
    private val activity: Activity
) : (StoreTransaction, CustomerInfo) -> Unit {
    /**
     * The transaction and customer info are ignored; only the captured activity is used, both as
     * the toast context and as the source of the string.
     */
    override fun invoke(transaction: StoreTransaction, customerInfo: CustomerInfo) {
        val context = activity
        CustomToast.makeToast(
            context,
            context.getString(R.string.charDetail_purchaseSpecialChar_toastMessage_purchasing),
            Toast.LENGTH_SHORT,
            false
        ).show()
    }
}

// Toggles the reaction on a comment: removes it when one is set, otherwise adds it.
class CommentCharActionLambda(
    private val commentCharViewModel: CommentCharViewModel
) : (CommentDetailDomainEntity, CommentDetailDomainEntity) -> Unit {
    override fun invoke(parentComment: CommentDetailDomainEntity, commentDetail: CommentDetailDomainEntity) {
        // A non-blank like entry is treated as an existing reaction and removed; a blank one,
        // including whitespace-only, leads to adding the reaction.
        if (commentDetail.reactionsMap.like.isNotBlank()) {
            commentCharViewModel.removeLikeReaction(
                parentComment, commentDetail
            )
        } else {
            commentCharViewModel.addLikeReaction(
                parentComment, commentDetail
            )
        }
    }
}
