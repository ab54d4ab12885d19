/*
 * A lazy-list item composable that ignores its index and shows SuggestMessageShimmer.
 */
package com.velneno.chat.presentation.chat

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

val lazyItemsLambda: @Composable LazyItemScope.(index: Int) -> Unit = {
    SuggestMessageShimmer()
}
