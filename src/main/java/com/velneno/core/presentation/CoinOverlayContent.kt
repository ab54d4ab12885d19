/*
 * Draws a draggable floating coin button with a close icon, shown only to non-premium users. The
 * button stays inside the screen area left after the system insets, the bottom navigation and the
 * ad banner. The horizontal position is an Animatable, so a drag can snap it and a release can
 * spring it to the nearest side edge. The vertical position is a plain float state that stays
 * wherever the drag leaves it. Both positions are remembered outside the visibility check, so they
 * survive while the overlay is hidden.
 */
package com.velneno.core.presentation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.common.data.remote.util.Resource
import com.velneno.common.domain.entity.UserDomainEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * The three MutableState arguments are only read here; the caller owns them, and changing any of
 * them shows or hides the overlay.
 */
@Composable
fun CoinOverlayContent(
    resourceState: MutableState<Resource<UserDomainEntity>>,
    isVisibleState: MutableState<Boolean>,
    isDialogOpenState: MutableState<Boolean>,
    density: Density,
    activity: MainActivity,
    layoutDirection: LayoutDirection,
    scope: CoroutineScope,
    coinModifier: Modifier,
    closeModifier: Modifier,
) {
    // The Animatable sits inside a state holder and is read through .value everywhere, so the drag
    // and release lambdas always act on the current instance.
    val offsetXState = remember { mutableStateOf(Animatable(0f)) }
    val offsetYState = remember { mutableStateOf(0f) }

    // The vector's default size also feeds both drag bounds below, so swapping the drawable
    // changes how far the button can travel.
    val imageVector = ImageVector.vectorResource(id = R.drawable.ic_floating_coin_button)

    // The insets are read during composition but used inside remember, so later inset changes do
    // not move the bounds.
    val insets = WindowInsets.safeDrawing
    // Horizontal room left for the coin button and its close icon inside the window insets
    val maxOffsetX = remember {
        (activity.resources.displayMetrics.widthPixels -
                with(density) {
                    // The close button dimensions subtracted next are the same resources used at
                    // the close icon below; changing them shifts both the layout and the right
                    // bound.
                    imageVector.defaultWidth.roundToPx()
                } -
                activity.resources.getDimension(R.dimen.offsetX_floatingCoinButton_closeButton) -
                activity.resources.getDimension(R.dimen.paddingAll_floatingCoinButton_closeButton) -
                activity.resources.getDimension(R.dimen.size_floatingCoinButton_closeButton) -
                insets.getLeft(
                    density,
                    layoutDirection
                )) - insets.getRight(density, layoutDirection)
    }

    // Vertical room above the bottom navigation and the ads banner
    val maxOffsetY = remember {
        (activity.resources.displayMetrics.heightPixels -
                with(density) {
                    // No top inset is subtracted, so the upper bound is 0 and the button can start
                    // at the top edge.
                    imageVector.defaultHeight.roundToPx()
                } -
                insets.getBottom(density) -
                activity.resources.getDimension(R.dimen.maxHeight_bottomNav) -
                activity.resources.getDimension(R.dimen.height_ads_banner)).toFloat()
    }

    // Null data, as before the user loads, counts as non-premium, so the button shows then too.
    if ((resourceState.value.data?.isPremium != true) && isVisibleState.value && !isDialogOpenState.value) {
        Box(
            modifier = Modifier
                .offset {
                    // Reading the Animatable's current value lets both finger drags and the
                    // release spring move the box, rounded to whole pixels.
                    IntOffset(offsetXState.value.value.roundToInt(), offsetYState.value.roundToInt())
                }
                .pointerInput(Unit) {
                    // Keying pointerInput on Unit keeps one gesture detector across
                    // recompositions; it stays correct because it reads the states directly rather
                    // than captured values.
                    detectDragGestures(
                        onDrag = { change, dragAmount ->
                            change.consume()
                            CoroutineScope(scope.coroutineContext).launch {
                                // snapTo suspends, so X moves in a launched coroutine while Y is
                                // set at once; both are clamped, e.g. 790 + 30 with max 800 gives
                                // 800.
                                offsetXState.value.snapTo(
                                    (offsetXState.value.value + dragAmount.x).coerceIn(
                                        minimumValue = 0f,
                                        maximumValue = maxOffsetX
                                    )
                                )
                            }
                            offsetYState.value = (offsetYState.value + dragAmount.y).coerceIn(
                                minimumValue = 0f,
                                maximumValue = maxOffsetY
                            )
                        },
                        onDragEnd = {
                                val targetX = if (offsetXState.value.value > maxOffsetX / 2) {
                                    // A button released past the midpoint moves to the right edge;
                                    // any other end position returns to the left edge at 0.
                                    maxOffsetX
                                } else {
                                    0f
                                }
                                CoroutineScope(scope.coroutineContext).launch {
                                    // With maxOffsetX 800, releasing at 500 springs to 800, and
                                    // releasing at exactly 400 springs back to 0.
                                    offsetXState.value.animateTo(
                                        targetValue = targetX,
                                        animationSpec = spring(),
                                    )
                                }
                        }
                    )
                }
        ) {
            // The caller's coinModifier is applied as it is.
            Icon(
                modifier = coinModifier,
                imageVector = imageVector,
                contentDescription = "",
                tint = Color.Unspecified,
            )

            // closeModifier comes before padding and size, so its effect covers the padded area,
            // not just the icon.
            Icon(
                modifier = Modifier
                    .offset(
                        dimensionResource(R.dimen.offsetX_floatingCoinButton_closeButton),
                        dimensionResource(id = R.dimen.offsetY_floatingCoinButton_closeButton)
                    )
                    .then(closeModifier)
                    .align(Alignment.TopEnd)
                    .padding(dimensionResource(id = R.dimen.paddingAll_floatingCoinButton_closeButton))
                    .size(dimensionResource(id = R.dimen.size_floatingCoinButton_closeButton)),
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_close),
                contentDescription = "",
                tint = colorResource(id = R.color.iconTint_floatingCoinButton_closeButton),
            )
        }
    }
}
