package com.velneno.chat.presentation.chat

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import com.solratia.common_compose.presentation.showcase.ShowcaseStep

// Both variants place the showcase overlay at the step's target offset.
class ShowcaseOffsetLambda(val step: ShowcaseStep, val kind: Int) : (Density) -> IntOffset {
    /**
     * Every kind, including 0, returns the same offset, and the density argument is never read.
     */
    override fun invoke(density: Density): IntOffset =
        when (kind) {
            0 -> step.bounds.topLeft
            else -> step.bounds.topLeft
        }
}
