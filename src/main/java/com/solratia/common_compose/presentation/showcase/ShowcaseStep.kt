package com.solratia.common_compose.presentation.showcase

import androidx.compose.ui.unit.IntRect

/**
 * One step of the chat screen's first-use tour: the message to show, the on-screen bounds of the
 * element it points at (root coordinates, pixels), and whether the bubble sits above or below it.
 */
data class ShowcaseStep(
    val message: String,
    val bounds: IntRect,
    val gravity: ShowCaseGravity,
) {
    enum class ShowCaseGravity { TOP, BOTTOM }
}
