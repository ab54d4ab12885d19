/*
 * Draws the crop preview. The bitmap is centered on the canvas and moved and scaled by the shared
 * pan and zoom states. The area outside a rounded crop rectangle is then covered by a colored
 * overlay. Both states are read at draw time, so gesture updates elsewhere show up on the next
 * draw.
 */
package com.solratia.character.presentation.createChar.cropImage

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.IntOffset
import androidx.core.content.ContextCompat
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * drawRect and cornerRadius are in canvas pixels and define the clear window left in the overlay.
 */
class CropCanvasDrawer(
    val transformState: MutableState<Offset>,
    val scaleState: MutableState<Float>,
    val image: Bitmap,
    val context: Context,
    val drawRect: Rect,
    val cornerRadius: Float,
) : Function1<DrawScope, Unit> {
    override fun invoke(scope: DrawScope) {
        val canvasWidth = scope.size.width
        val canvasHeight = scope.size.height
        val centerX = canvasWidth / 2f
        val centerY = canvasHeight / 2f

        // The translate is applied before the scale about the canvas center. As a result, the pan
        // offset moves the image in unscaled canvas pixels.
        scope.withTransform({
            translate(transformState.value.x, transformState.value.y)
            scale(scaleState.value, scaleState.value, Offset(centerX, centerY))
        }) {
            // The image width is an Int, so halving it truncates. For example, a 1080-wide canvas
            // has centerX 540; a 801-wide image gives 801/2 = 400, so left is 140.
            val left = (centerX - image.width / 2).toInt()
            val top = (centerY - image.height / 2).toInt()
            drawImage(
                image = image.asImageBitmap(),
                dstOffset = IntOffset(left, top)
            )
        }

        // Cut out the cropping rect
        val nativeCanvas = scope.drawContext.canvas.nativeCanvas
        // The offscreen layer is needed so the SrcOut round rect clears only the overlay drawn
        // inside it, leaving the image below visible through the window.
        val checkPoint = nativeCanvas.saveLayer(null, null)

        // Draw the overlay background
        scope.drawRect(
            color = Color(ContextCompat.getColor(context, R.color.bgColor_createChar_cropImage_shapeCrop)),
        )

        // Cut out rounded rectangle
        scope.drawRoundRect(
            color = Color.Black,
            topLeft = drawRect.topLeft,
            size = drawRect.size,
            cornerRadius = CornerRadius(cornerRadius),
            blendMode = BlendMode.SrcOut
        )

        // Restore canvas
        nativeCanvas.restoreToCount(checkPoint)
    }
}
