/*
 * Composable that picks one of three bottom-section components by sectionKind and gives each the
 * same modifier and click action.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ComposeClickRelay(
    private val modifier: Modifier,
    private val onPrimaryAction: () -> Unit,
    private val sectionKind: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Kinds 0 and 1 select specific blocks; every other value, including negatives, renders
        // the load-more button.
        when (sectionKind) {
            0 -> BottomBlockExistReview(
                modifier,
                onPrimaryAction,
            )

            1 -> BlockBlockFreeUseWithCharacterUnfilter(
                modifier,
                onPrimaryAction,
            )

            else -> LoadMoreTextButton(
                modifier,
                onPrimaryAction,
            )
        }
    }
}
