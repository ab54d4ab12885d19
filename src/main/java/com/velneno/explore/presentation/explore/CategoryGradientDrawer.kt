package com.velneno.explore.presentation.explore

import android.content.Context

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.core.content.ContextCompat

import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * Builds two four-stop gradients for the special-character category border. Three step colours
 * come from resources and endColor is always the last stop. Both gradients go to
 * CategoryBorderDrawer together with the radius, icon and selected flag.
 */
class CategoryGradientDrawer(
    val context: Context,
    val endColor: Color,
    val icon: VectorPainter,
    val selected: Boolean
) : (CacheDrawScope) -> DrawResult {
    override fun invoke(scope: CacheDrawScope): DrawResult {
        // Each gradient gets its own colour list, and the two are filled identically.
        val stepColors = listOf(
            R.color.gradientColor_explore_category_specialCharacter_step1,
            R.color.gradientColor_explore_category_specialCharacter_step2,
            R.color.gradientColor_explore_category_specialCharacter_step3,
        ).map { Color(ContextCompat.getColor(context, it)) }
        val radius = context.resources
            .getDimensionPixelSize(R.dimen.cornerRadius_explorer_headerItem_category).toFloat()
        // With width 200 and radius 12, the horizontal gradient runs from (1, 12) to (100, 1).
        val width = scope.size.width
        // Horizontal stroke: from the top-left corner to the middle of the top edge
        val horizontalGradient = Brush.linearGradient(
            stepColors + endColor,
            start = Offset(1.0f, radius),
            end = Offset(width / 2f, 1.0f),
        )
        // Height minus 1 matches the 1px inset of the start points. With height 80 and radius 12,
        // the vertical end is (8, 79).
        val bottom = scope.size.height - 1.0f
        // Vertical stroke: from the top-left corner down the left edge
        val verticalGradient = Brush.linearGradient(
            stepColors + endColor,
            start = Offset(1.0f, radius),
            end = Offset(2f * radius / 3, bottom),
        )
        return scope.onDrawWithContent(CategoryBorderDrawer(horizontalGradient, context, verticalGradient, icon, radius, selected))
    }
}
