/*
 * Draws a reply connector into a DrawScope: a straight line from the scope's origin to endArcSize,
 * then a quarter arc, both stroked borderWidth thick in the same resource color. The instance is
 * itself a DrawScope lambda, so it can be passed wherever a draw block is expected, and it holds
 * no mutable state.
 */
package com.velneno.chat.presentation.charDetail

import android.content.Context
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.core.content.ContextCompat
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

class CanvasArcDrawer(
    private val context: Context,
    private val endArcSize: Offset,
    private val borderWidth: Float,
    private val shapeSize: Offset,
    private val lineLength: Float,
) : (DrawScope) -> Unit {

    /**
     * The color is resolved from resources on every draw, so a theme or configuration change is
     * picked up on the next frame.
     */
    override fun invoke(scope: DrawScope) {
        val startLine = Offset(0f, 0f)
        scope.drawLine(
            Color(
                ContextCompat.getColor(
                    context,
                    R.color.strokeColor_commentChar_commentItem_relationReply,
                )
            ),
            startLine,
            endArcSize,
            strokeWidth = borderWidth,
        )
        // Compose angles run clockwise from 3 o'clock, so start 180 is the left edge and sweep -90
        // ends at the bottom. With lineLength 20 the oval is 40×20, and the arc runs from
        // (shapeSize.x, shapeSize.y+10) to (shapeSize.x+20, shapeSize.y+20).
        scope.drawArc(
            color = Color(
                ContextCompat.getColor(
                    context,
                    R.color.strokeColor_commentChar_commentItem_relationReply,
                )
            ),
            startAngle = 180f,
            sweepAngle = -90f,
            useCenter = false,
            topLeft = shapeSize,
            size = Size(2 * lineLength, lineLength),
            style = Stroke(width = borderWidth),
        )
    }
}
