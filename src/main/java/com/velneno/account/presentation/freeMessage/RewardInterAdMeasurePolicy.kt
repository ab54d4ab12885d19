/*
 * Measure policy for a constraint layout: each pass reads two states, hands the incoming
 * constraints, layout direction, constraint set and children to the measurer, and lays out at the
 * returned size with a RewardInterAdPlacement built from the same measurer and children.
 */
package com.velneno.account.presentation.freeMessage

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class RewardInterAdMeasurePolicy(
    val stateBefore: MutableState<*>,
    val measurer: Measurer,
    val constraintSet: ConstraintSetForInlineDsl,
    val stateAfter: MutableState<*>,
): MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading the value here, even though it is discarded, subscribes this measure pass to the
        // state, so a change to either state causes remeasurement.
        stateBefore.value
        val size =
            measurer.g(
                constraints.value,
                layoutDirection,
                constraintSet,
                measurables,
                257
            )
        stateAfter.value
        // Width is packed in the high 32 bits, height in the low 32 bits
        return layout(
            (size shr 32).toInt(),
            (size and 0xFFFFFFFF).toInt(),
            placementBlock = RewardInterAdPlacement(measurer, measurables)
        )
    }
}
