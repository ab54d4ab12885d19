/*
 * Supplies lazy grid content as a function object: invoking it adds one cell per UiModeType entry,
 * in declaration order by index. Each cell is drawn by ThemeGridItemContent with the shared
 * selected-mode state, view model and coroutine scope.
 */
package com.velneno.account.presentation.appearance

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.State

import com.velneno.account.presentation.AccountViewModel

import kotlinx.coroutines.CoroutineScope

class ThemeGridContent(
    private val viewModel: AccountViewModel,
    private val selectedUiMode: State<UiModeType>,
    private val scope: CoroutineScope
) : (LazyGridScope) -> Unit {
    override fun invoke(gridScope: LazyGridScope) {
        gridScope.items(
            count = UiModeType.entries.size,
            itemContent = { index -> ThemeGridItemContent(index, selectedUiMode, viewModel, scope) }
        )
    }
}
