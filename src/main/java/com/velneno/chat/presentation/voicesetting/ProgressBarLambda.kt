/*
 * Holds one shared lazy-item composable that shows the common progress bar.
 */
package com.velneno.chat.presentation.voicesetting

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.solratia.common_compose.presentation.component.ProgressBar

object ProgressBarLambda {
    val INSTANCE: @Composable LazyItemScope.() -> Unit = {
        ProgressBar(null)
    }
}
