/*
 * Applies pinch-zoom and pan gestures to the shared scale and offset states so the image keeps
 * covering the crop container. The centroid and rotation arguments are not used.
 */
package com.solratia.character.presentation.createChar.cropImage

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import kotlin.math.max

class TransformGestureHandler(
    val image: Bitmap,
    val scaleState: MutableState<Float>,
    val containerSize: Size,
    val transformState: MutableState<Offset>,
) : Function4<Offset, Offset, Float, Float, Unit> {

    /**
     * Both pan limits are computed from the scale before this call's zoom is applied.
     */
    override fun invoke(centroid: Offset, pan: Offset, zoom: Float, rotation: Float) {
        val imageWidth = image.width.toFloat() * scaleState.value
        val containerWidth = containerSize.width
        // For example, an image 1000 wide at scale 1.5 is 1500 wide; in a 1000-wide container the
        // offset is limited to ±250. When the scaled image is narrower than the container, the
        // limit is 0.
        val maxHorizontalOffset = max(0f, (imageWidth - containerWidth) / 2)
        val imageHeight = image.height.toFloat() * scaleState.value
        val containerHeight = containerSize.height
        val maxVerticalOffset = max(0f, (imageHeight - containerHeight) / 2)

        // The minimum scale is the larger container-to-image ratio, so the image always fills both
        // dimensions. For example, a 500×1000 image in a 1000×1000 container gives a minimum of 2,
        // and scale is capped at 5.
        scaleState.value = (scaleState.value * zoom).coerceIn(
            maxOf(
                containerWidth / image.width,
                containerHeight / image.height
            ), 5f
        )

        // The new offset adds this gesture's pan to the stored offset and clamps each axis
        // separately.
        transformState.value = Offset(
            (pan.x + transformState.value.x).coerceIn(
                -maxHorizontalOffset,
                maxHorizontalOffset
            ),
            (pan.y + transformState.value.y).coerceIn(-maxVerticalOffset, maxVerticalOffset)
        )
    }
}
