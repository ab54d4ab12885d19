/*
 * Click handler for a theme tile: if the tile's theme differs from the current selection, it asks
 * the view model to switch mode and then logs the change in the given coroutine scope. Clicking
 * the theme already selected does nothing.
 */
package com.velneno.account.presentation.appearance

import androidx.compose.runtime.State

import com.velneno.account.presentation.AccountViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ThemeItemClick(
    private val uiModeType: UiModeType,
    private val selectedUiMode: State<UiModeType>,
    private val viewModel: AccountViewModel,
    private val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        // Compares themes, not UiModeType values, so two modes sharing a theme count as the same
        // choice.
        if (uiModeType.theme != selectedUiMode.value.theme) {
            viewModel.changeUiMode(uiModeType)
            // Name of the chosen theme as reported to analytics
            val themeName = when (uiModeType.theme.ordinal) {
                // Mapped by ordinal, so reordering the theme enum changes the reported names, and
                // an ordinal above 2 throws.
                0 -> "dark"
                1 -> "light"
                2 -> "system"
                else -> throw NoWhenBranchMatchedException()
            }
            val params = mapOf("name" to themeName)
            scope.launch {
                logAppearanceModeChange(params)
            }
        }
    }
}
