/*
 * Adapts the view model's dismissBanner into a no-argument function object usable wherever a click
 * callback is expected.
 */
package com.velneno.account.presentation.profileDetail

// ─── banner ───────────────────────────────────────────────────────────────────

/** Dismisses the promotional banner. */
internal class DismissBannerAction(
    private val viewModel: ProfileUserViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.dismissBanner()
}
