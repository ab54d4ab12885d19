/*
 * Stores lazy-list item content that shows ProgressBar with a null first argument.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.solratia.common_compose.presentation.component.ProgressBar

val firstItemProgressLambda: @Composable LazyItemScope.() -> Unit  = {
    ProgressBar(null)
}
