/*
 * A reusable lazy-list item composable whose only content is MessageSpacer.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

val lazyItemProgressLambda: @Composable LazyItemScope.() -> Unit = {
    MessageSpacer()
}
