/*
 * Draws a dashed rounded-rectangle border for the avatar upload area, using one class that plays
 * two roles chosen by routingIndex. With 0 it receives a CacheDrawScope and registers a copy of
 * itself with index 1 as the draw-behind block. That copy draws the border on each draw pass.
 */
package com.solratia.character.presentation.createChar.avatar

import androidx.activity.ComponentActivity
import androidx.compose.runtime.State
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.core.content.ContextCompat
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

class DashedBorderDrawer(
  val state : State<AvatarCharUiModel>,
  val activity : ComponentActivity,
  val strokeWidth : Float,
  val cornerRadius : Float,
  val routingIndex : Int
) : Function1<Any?, Any> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p: Any?): Any {
    when (routingIndex) {
      0 -> {
        // The copy carries the same state, activity, stroke width and corner radius, and the
        // DrawResult from onDrawBehind is returned.
        return (p as CacheDrawScope).onDrawBehind(DashedBorderDrawer(this.state, this.activity, this.strokeWidth, this.cornerRadius, 1) as DrawScope.() -> Unit)
      }
      else -> {
        val scope = p as DrawScope
        // Dashed rounded border is drawn only while hasBothImages is false
        if (!this.state.value.hasBothImages) {
          val color = Color(ContextCompat.getColor(this.activity, R.color.dividerColor_avatarChar_uploadAvatar))
          // The dash pattern is 10 px on and 10 px off from phase 0, and the rectangle spans the
          // whole scope size.
          scope.drawRoundRect(
            color = color,
            cornerRadius = CornerRadius(this.cornerRadius, this.cornerRadius),
            style = Stroke(width = this.strokeWidth, pathEffect = PathEffect.dashPathEffect(floatArrayOf(10.0f, 10.0f), 0.0f))
          )
        }
        return Unit
      }
    }
  }
}
