/*
 * A reusable BoxScope composable with no parameters that shows only a ProgressBar.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.solratia.common_compose.presentation.component.ProgressBar

val maxSizeBoxProgressLambda: @Composable BoxScope.() -> Unit = {
    ProgressBar()
}
