/*
 * Draws the common ProgressBar, called like a function with a BoxScope so it sits inside a Box
 * layout.
 */
package com.solratia.character.presentation.createChar.overview

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.solratia.common_compose.presentation.component.ProgressBar

internal object OverviewCharProgressBar {

    @Composable
    operator fun invoke(scope: BoxScope) {
        ProgressBar()
    }
}
