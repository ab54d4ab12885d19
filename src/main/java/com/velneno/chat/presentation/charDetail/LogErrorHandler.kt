package com.velneno.chat.presentation.charDetail

import com.datadog.android.log.Logger
import com.revenuecat.purchases.PurchasesError

class LogErrorHandler(
    private val viewModel: CharDetailViewModel,
    private val kind: Int,
) : (Any?) -> Unit {
    /**
     * Kind picks the message and how p1 is cast: kind 1 expects a PurchasesError and every other
     * kind a String, so a different argument type throws ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> Logger.a(
                viewModel.logger,
                "CharacterDetailScreen - CharacterProfile - onParseTimeError: ${p1 as String}"
            )
            1 -> Logger.a(
                viewModel.logger,
                "CharacterDetailFragment - onClickPurchaseCharacter() - onError: ${p1 as PurchasesError}"
            )
            2 -> Logger.a(
                viewModel.logger,
                "CharacterDetailScreen - CharacterReview - onParseTimeError: ${p1 as String}"
            )
            3 -> Logger.a(
                viewModel.logger,
                "CharDetailScreen - CharacterComment - onParseTimeError: ${p1 as String}"
            )
            else -> Logger.a(
                viewModel.logger,
                "CharDetailScreen - deleteCommentDialog - onParseTimeError: ${p1 as String}"
            )
        }
    }
}
