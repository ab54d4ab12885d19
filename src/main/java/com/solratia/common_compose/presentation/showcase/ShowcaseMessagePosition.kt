/*
 * Holds the bubble's position and the triangle's offset as four floats.
 */
package com.solratia.common_compose.presentation.showcase

data class ShowcaseMessagePosition(
    val bubbleX: Float,
    val bubbleY: Float,
    val triangleOffsetX: Float,
    val triangleOffsetY: Float,
)
