/*
 * Adds a looping shimmer to any composable: shimmerEffect paints a base-highlight-base linear
 * gradient behind the content and slides it sideways forever, while shimmerEffectDefault supplies
 * two fixed color resources. The modifier learns its own size only after layout and feeds that
 * width into the animation range, so until the first positioning pass the size is zero and the
 * sweep covers no distance. The JvmName sets the Java-facing class name for these top-level
 * functions.
 */
@file:JvmName("ModifierKt")

package com.solratia.common_compose.presentation.component

import androidx.annotation.ColorRes
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.IntSize

import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * composed gives each place this modifier is used its own remembered size and transition;
 * NoInspectorInfo leaves it without layout-inspector details.
 */
fun Modifier.shimmerEffect(
    shape: Shape,
    @ColorRes baseColorRes: Int,
    @ColorRes highlightColorRes: Int
): Modifier =
    composed(
        inspectorInfo = NoInspectorInfo
    ) {
        // Held in state so that writing the measured size recomposes this block and rebuilds the
        // animation range and brush from the new width and height.
        val size = remember { mutableStateOf(IntSize.Zero) }
        // The infinite transition keeps running for as long as this modifier stays in composition.
        val transition = rememberInfiniteTransition(label = "ShimmerEffectTransition")
        // Sweeps the gradient start from twice the width on the left to twice the width on the right.
        val startOffsetX by
            transition.animateFloat(
                initialValue = -2f * size.value.width,
                targetValue = 2f * size.value.width,
                animationSpec = infiniteRepeatable(animation = tween(1000)),
                label = "ShimmerEffectTransition",
            )

        // Base color at both ends makes the highlight a band that fades in and out; colors are
        // resolved from resources on each composition.
        val shimmerColors =
            listOf(
                colorResource(id = baseColorRes),
                colorResource(id = highlightColorRes),
                colorResource(id = baseColorRes),
            )
        // With width 300 and height 100, a start of -600 gives a diagonal band from (-600, 0) to
        // (-300, 100); outside that span the default clamp tiling shows the edge color, here the
        // base.
        val brush =
            Brush.linearGradient(
                colors = shimmerColors,
                start = Offset(startOffsetX, 0f),
                end = Offset(startOffsetX + size.value.width, size.value.height.toFloat()),
            )
        // The size reported is this element's laid-out size, which is what the gradient range and
        // band width are based on.
        background(brush = brush, shape = shape).onGloballyPositioned {
            // mutableStateOf compares by equality by default, so storing an unchanged size on
            // later layout passes does not trigger another recomposition.
            size.value = it.size
        }
    }

/**
 * Default shape is a plain rectangle; both colors come from the app's R color resources.
 */
fun Modifier.shimmerEffectDefault(shape: Shape = RectangleShape): Modifier =
    shimmerEffect(
        shape = shape,
        baseColorRes = R.color.all_shimmerBaseColor,
        highlightColorRes = R.color.all_shimmerHighlightColor,
        )
