package com.velneno.explore.presentation.explore

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState

import kotlin.jvm.functions.Function0

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Each call launches, in scope, an animated scroll of the category row by offset pixels.
 */
class ScrollToCategoryAction(
    val scope: CoroutineScope,
    val categoryLazyRowState: LazyListState,
    val offset: Float
) : Function0<Unit> {
    override fun invoke() {
        scope.launch {
            categoryLazyRowState.animateScrollBy(offset)
        }
    }
}
