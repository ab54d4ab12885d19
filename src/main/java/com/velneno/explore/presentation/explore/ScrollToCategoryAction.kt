package com.velneno.explore.presentation.explore

import androidx.compose.foundation.lazy.LazyListState

import kotlin.jvm.functions.Function0

import kotlinx.coroutines.BuildersKt
import kotlinx.coroutines.CoroutineScope

/**
 * Each call builds a fresh ExploreCategoryScrollLambda from the same row state and offset and
 * hands it to BuildersKt.c with scope.
 */
class ScrollToCategoryAction(
    val scope: CoroutineScope,
    val categoryLazyRowState: LazyListState,
    val offset: Float
) : Function0<Unit> {
    override fun invoke() {
        BuildersKt.c(
            scope,
            null,
            null,
            ExploreCategoryScrollLambda(categoryLazyRowState, offset, null),
            3
        )
    }
}
