/*
 * Builds the cached draw step for gradient overlays, reading colors from resources and sizing each
 * gradient to the current draw height. Kind 0 builds a top fade and a bottom fade and hands both
 * to InformationDrawContent with kind 0. Any other kind builds a single bottom fade and hands it
 * to GradientContentDrawer with 1.
 */
package com.solratia.character.presentation.createChar.information

import androidx.activity.ComponentActivity
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat

import com.velneno.character.presentation.createChar.GradientContentDrawer
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R


class InformationDrawWithCache(val context: ComponentActivity, val kind: Int) :
    Function1<CacheDrawScope, DrawResult> {

    override fun invoke(scope: CacheDrawScope): DrawResult {
        val context = context
        return when (kind) {
            0 -> {
                val colors = listOf(
                    Color(ContextCompat.getColor(context, R.color.gradientColor_createChar_information_avatar_top)),
                    Color.Transparent
                )
                val height = scope.size.height
                val divisor = 4f
                // The top fade runs from y 0 to a quarter of the height. For a height of 800 it
                // spans 0 to 200.
                val gradient = Brush.verticalGradient(colors, 0.0f, height / divisor)
                // The second brush starts where the first one ends, and its stops are fractions of
                // that span. For a height of 800 the span is 200 to 800, so the center color sits
                // at 200 + 0.6 × 600 = 560.
                val gradient2 = Brush.verticalGradient(
                    0.0f to Color.Transparent,
                    0.6f to Color(ContextCompat.getColor(context, R.color.gradientColor_createChar_information_avatar_center)),
                    1.0f to Color(ContextCompat.getColor(context, R.color.gradientColor_createChar_information_avatar_bottom)),
                    startY = height / divisor,
                    endY = height
                )
                scope.onDrawWithContent(InformationDrawContent(0, gradient, gradient2))
            }
            else -> {
                // This uses the same quarter-height start as kind 0 but has only two stops, so the
                // fade reaches the background color at the bottom edge.
                val gradient = Brush.verticalGradient(
                    0.0f to Color.Transparent,
                    1.0f to Color(ContextCompat.getColor(context, R.color.bgColor_createChar_information_settingOption)),
                    startY = scope.size.height / 4,
                    endY = scope.size.height
                )
                scope.onDrawWithContent(GradientContentDrawer(gradient, 1))
            }
        }
    }
}
