/*
 * This draw callback outlines the whole drawing area with a dashed, rounded rectangle. Its colour
 * comes from an app colour resource, and the stroke width and corner radius are fixed when the
 * object is built.
 */
package com.solratia.character.presentation.createChar.generateImage

import androidx.activity.ComponentActivity
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.core.content.ContextCompat
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

class DashedBorderDrawer(
    private val context: ComponentActivity,
    private val strokeWidth: Float,
    private val cornerRadius: Float
) : Function1<DrawScope, kotlin.Unit> {
    override fun invoke(p1: DrawScope) {
        val drawScope = p1
        // With no topLeft or size given, drawRoundRect covers the full scope from its origin. The
        // colour is looked up from the resource again on every draw.
        drawScope.drawRoundRect(
            color = Color(
                ContextCompat.getColor(
                    context,
                    R.color.dividerColor_createChar_generateImage_uploadImage
                )
            ),
            cornerRadius = CornerRadius(cornerRadius, cornerRadius),
            style = Stroke(
                width = strokeWidth,
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
            )
        )
    }
}
