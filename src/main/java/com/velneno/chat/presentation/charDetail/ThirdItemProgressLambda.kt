package com.velneno.chat.presentation.charDetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.solratia.common_compose.presentation.component.ItemProgressBar

/**
 * Third separate instance with the same ItemProgressBar(null) body as the first and second
 * lambdas.
 */
val thirdItemProgressLambda: @Composable LazyItemScope.() -> Unit  = {
    ItemProgressBar(null)
}
