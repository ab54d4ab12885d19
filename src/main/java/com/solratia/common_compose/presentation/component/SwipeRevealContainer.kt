package com.solratia.common_compose.presentation.component

import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

/**
 * A container that shows [revealContent] behind [mainContent], which is dragged with [state].
 *
 * @param state the [AnchoredDraggableState]
 * @param rightSlotWidth width used to offset [revealContent].
 * @param revealContent composable that is revealed when the main content is dragged.
 * @param mainContent composable that represents the main content.
 */
@Composable
fun <T> SwipeRevealContainer(
    state: AnchoredDraggableState<T>,
    rightSlotWidth: Float,
    revealContent: @Composable BoxScope.() -> Unit,
    mainContent: @Composable BoxScope.() -> Unit,
) {
    // The reveal box is declared first so the main content draws over it.
    Box {
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .offset {
                    // With rightSlotWidth 200 and offset 0, the reveal content sits 200 px past
                    // its end-aligned spot. At offset -200 it lands at 0, fully shown.
                    IntOffset(
                        rightSlotWidth.plus(state.requireOffset()).roundToInt(),
                        0
                    )
                },
            content = revealContent
        )
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .offset {
                    IntOffset(
                        state.requireOffset().roundToInt(),
                        0
                    )
                }
                .anchoredDraggable(state, Orientation.Horizontal),
            content = mainContent
        )
    }
}
