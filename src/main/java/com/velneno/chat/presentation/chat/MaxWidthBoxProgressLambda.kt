/*
 * Same content as maxSizeBoxProgressLambda: a BoxScope composable that shows only a ProgressBar.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.solratia.common_compose.presentation.component.ProgressBar

val maxWidthBoxProgressLambda: @Composable BoxScope.() -> Unit = {
    ProgressBar()
}
