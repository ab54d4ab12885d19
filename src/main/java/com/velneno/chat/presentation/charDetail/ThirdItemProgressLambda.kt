package com.velneno.chat.presentation.charDetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.solratia.common_compose.presentation.component.ProgressBar

/**
 * Third separate instance with the same ProgressBar(null) body as the first and second
 * lambdas.
 */
val thirdItemProgressLambda: @Composable LazyItemScope.() -> Unit  = {
    ProgressBar(null)
}
