/*
 * Writes an info-level log line through the view model's logger for a failure reported by the
 * character detail screen, with kind choosing the message prefix and the payload type. Kind 1
 * expects a PurchasesError and every other kind expects a String; a payload of another type throws
 * ClassCastException.
 */
package com.velneno.chat.presentation.charDetail

import com.datadog.android.log.Logger
import com.revenuecat.purchases.PurchasesError

class LogErrorHandler(
    private val viewModel: CharDetailViewModel,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> viewModel.logger.i(
                "CharacterDetailScreen - CharacterProfile - onParseTimeError: ${p1 as String}"
            )
            1 -> viewModel.logger.i(
                "CharacterDetailFragment - onClickPurchaseCharacter() - onError: ${p1 as PurchasesError}"
            )
            2 -> viewModel.logger.i(
                "CharacterDetailScreen - CharacterReview - onParseTimeError: ${p1 as String}"
            )
            3 -> viewModel.logger.i(
                "CharDetailScreen - CharacterComment - onParseTimeError: ${p1 as String}"
            )
            else -> viewModel.logger.i(
                "CharDetailScreen - deleteCommentDialog - onParseTimeError: ${p1 as String}"
            )
        }
    }
}
