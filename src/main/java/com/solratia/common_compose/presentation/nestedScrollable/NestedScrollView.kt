/*
 * Lays out a header above a content area in one vertically scrollable layout, where scrolling
 * moves the header up until only a strip stays visible. Drags on the layout and nested child
 * scrolls both move the shared offset in NestedScrollViewState. Each placement pass positions the
 * header and content from that offset and writes the lowest allowed offset back into the state.
 */
package com.solratia.common_compose.presentation.nestedScrollable

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.rememberScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

@Composable
fun NestedScrollView(
    modifier: Modifier = Modifier,
    state: NestedScrollViewState,
    offsetDp: Float = 0f,
    header: @Composable () -> Unit,
    content: @Composable () -> Unit
) {
    // Reports only the change the clamp allowed: with offset -480, minimum -488 and delta -20, the
    // offset becomes -488 and -8 is returned.
    val scrollableState = rememberScrollableState { delta ->
        val oldOffset = state.offset
        state.updateOffset(state.offset + delta)
        val consumed = state.offset - oldOffset
        consumed
    }
    Layout(
        modifier = modifier
            .scrollable(
                state = scrollableState,
                orientation = Orientation.Vertical
            )
            .nestedScroll(state.nestedScrollConnectionHolder),
        content = {
            header()
            content()
        },
        measurePolicy = remember(state, offsetDp) {
            object : MeasurePolicy {
                override fun MeasureScope.measure(
                    measurables: List<Measurable>,
                    constraints: Constraints,
                ): MeasureResult {
                    return layout(constraints.maxWidth, constraints.maxHeight) {
                        // Only the first two measurables are used, so header and content should
                        // each emit one top-level layout. The header gets unbounded height so it
                        // keeps its full size.
                        val header = measurables[0].measure(
                            constraints = constraints.copy(
                                maxHeight = Constraints.Infinity
                            )
                        )
                        header.place(0, state.offset.roundToInt())
                        // the header may scroll up until only offsetDp of it remains visible
                        state.minOffsetState.floatValue =
                            (-header.height.toFloat() + offsetDp.dp.toPx()).coerceAtMost(0f)

                        // With maxHeight 1600px and offsetDp equal to 112px, the content is at
                        // most 1488px tall and sits directly under the header.
                        val topRestContent = measurables[1].measure(
                            constraints = constraints.copy(
                                maxHeight = constraints.maxHeight - offsetDp.dp.roundToPx()
                            )
                        )
                        topRestContent.place(0, state.offset.roundToInt() + header.height)

                    }
                }
            }
        }
    )
}
