package com.velneno.explore.presentation.explore

import android.content.Context

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.core.content.ContextCompat

import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * Draws the content, then a gradient stroke along the top edge and one along the left edge, then
 * the icon. The gradients from CategoryGradientDrawer are laid out to run along these paths, so
 * changing either geometry means changing both.
 */
class CategoryBorderDrawer(
    val horizontalGradient: Brush,
    val context: Context,
    val verticalGradient: Brush,
    val icon: VectorPainter,
    val radius: Float,
    val selected: Boolean
) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        scope.drawContent()
        // Top border: from the middle of the top edge to the rounded top-left corner. With width
        // 200 and radius 12, the top path uses points (100, 1) and (12, 1), and an arc in rect
        // (1, 1)-(24, 24) starting at 270 and sweeping -90.
        val width = scope.size.width
        val height = scope.size.height
        val topPath = Path()
        topPath.moveTo(width / 2f, 1.0f)
        topPath.lineTo(radius, 1.0f)
        val diameter = radius * 2f
        topPath.arcTo(Rect(1.0f, 1.0f, diameter, diameter), 270.0f, -90.0f, false)
        // Both strokes read the same thickness dimension, looked up again for each stroke.
        scope.drawPath(
            topPath,
            horizontalGradient,
            style = Stroke(
                context.resources
                    .getDimensionPixelSize(R.dimen.thickness_explore_specialCharacterCategory_borderStroke)
                    .toFloat()
            ),
        )
        // Left border: down the left edge to the rounded bottom-left corner. With height 80 and
        // radius 12, the points are (1, 12) and (1, 68), and the arc rect is (1, 56)-(24, 79)
        // starting at 180. Its sweep is -60, not the -90 used for the top corner.
        val leftPath = Path()
        leftPath.moveTo(1.0f, radius)
        leftPath.lineTo(1.0f, height - radius)
        leftPath.arcTo(Rect(1.0f, height - diameter, diameter, height - 1.0f), 180.0f, -60.0f, false)
        scope.drawPath(
            leftPath,
            verticalGradient,
            style = Stroke(
                context.resources
                    .getDimensionPixelSize(R.dimen.thickness_explore_specialCharacterCategory_borderStroke)
                    .toFloat()
            ),
        )
        // The icon is square: width and height read the same dimension.
        val iconSize = context.resources
            .getDimensionPixelSize(R.dimen.size_explore_specialCharacterCategory_categoryIcon)
            .toFloat()
        with(icon) {
            scope.draw(
                Size(iconSize, iconSize),
                colorFilter = ColorFilter.tint(
                    Color(
                        ContextCompat.getColor(
                            context,
                            if (selected) {
                                R.color.iconTint_explore_specialCharacterCategory_categoryIcon_selected
                            } else {
                                R.color.iconTint_explore_specialCharacterCategory_categoryIcon_default
                            }
                        )
                    )
                ),
            )
        }
    }
}
