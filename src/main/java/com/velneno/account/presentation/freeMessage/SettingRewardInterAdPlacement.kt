/*
 * Adapts a ConstraintLayout Measurer into a placement callback. Calling with(measurer) brings its
 * PlacementScope extension performLayout into scope, so each invocation places the captured
 * measurables.
 */
package com.velneno.account.presentation.freeMessage

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class SettingRewardInterAdPlacement(
    private val measurer: Measurer,
    private val placeables: List<Measurable>
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) {
            scope.performLayout(placeables)
        }
    }
}
