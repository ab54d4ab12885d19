package com.velneno.chat.presentation.reviewChar

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.solratia.common_compose.presentation.component.ProgressBar

// Lazy list item that shows a loading indicator
internal val itemContent: @Composable LazyItemScope.() -> Unit = {
    ProgressBar(null)
}
