package com.velneno.explore.presentation.explore

import android.content.Context

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.AndroidPath_androidKt
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.graphics.LinearGradient
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.core.content.ContextCompat

import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

import kotlin.jvm.functions.Function1

/**
 * Draws the content, then a gradient stroke along the top edge and one along the left edge, then
 * the icon. The gradients from CategoryGradientDrawer are laid out to run along these paths, so
 * changing either geometry means changing both.
 */
class CategoryBorderDrawer(
    val horizontalGradient: LinearGradient,
    val context: Context,
    val verticalGradient: LinearGradient,
    val icon: VectorPainter,
    val radius: Float,
    val selected: Boolean
) : Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        val scope = arg as ContentDrawScope
        scope.S1()
        // Top border: from the middle of the top edge to the rounded top-left corner
        val topPath: AndroidPath = AndroidPath_androidKt.a()
        // Width is the high 32 bits of scope.k(). With width 200 and radius 12, the top path uses
        // points (100, 1) and (12, 1), and an arc in rect (1, 1)-(24, 24) starting at 270 and
        // sweeping -90.
        val width = Float.fromBits((scope.k() shr 32).toInt())
        val two = 2f
        topPath.a(width / two, 1.0f)
        topPath.c(radius, 1.0f)
        val diameter = radius * two
        topPath.v(Rect(1.0f, 1.0f, diameter, diameter), 270.0f, -90.0f)
        // Both strokes read the same thickness dimension, looked up again for each stroke.
        DrawScope.e0(
            scope,
            topPath,
            horizontalGradient,
            0.0f,
            Stroke(
                context.resources
                    .getDimensionPixelSize(R.dimen.thickness_explore_specialCharacterCategory_borderStroke)
                    .toFloat(),
                0.0f,
                0,
                0,
                null,
                30
            ),
            52
        )
        // Left border: down the left edge to the rounded bottom-left corner
        val leftPath: AndroidPath = AndroidPath_androidKt.a()
        leftPath.a(1.0f, radius)
        // Height is the low 32 bits. With height 80 and radius 12, the points are (1, 12) and (1,
        // 68), and the arc rect is (1, 56)-(24, 79) starting at 180. Its sweep is -60, not the -90
        // used for the top corner.
        leftPath.c(1.0f, Float.fromBits((scope.k() and 0xffffffffL).toInt()) - radius)
        leftPath.v(
            Rect(
                1.0f,
                Float.fromBits((scope.k() and 0xffffffffL).toInt()) - diameter,
                diameter,
                Float.fromBits((scope.k() and 0xffffffffL).toInt()) - 1.0f
            ),
            180.0f,
            -60.0f
        )
        DrawScope.e0(
            scope,
            leftPath,
            verticalGradient,
            0.0f,
            Stroke(
                context.resources
                    .getDimensionPixelSize(R.dimen.thickness_explore_specialCharacterCategory_borderStroke)
                    .toFloat(),
                0.0f,
                0,
                0,
                null,
                30
            ),
            52
        )
        // The icon is square: width and height read the same dimension and are packed with width
        // in the high 32 bits and height in the low 32 bits.
        val iconWidth = context.resources
            .getDimensionPixelSize(R.dimen.size_explore_specialCharacterCategory_categoryIcon)
            .toFloat()
        val iconHeight = context.resources
            .getDimensionPixelSize(R.dimen.size_explore_specialCharacterCategory_categoryIcon)
            .toFloat()
        Painter.`draw_x_KDEd0$default`(
            icon,
            scope,
            (iconWidth.toRawBits().toLong() shl 32) or (iconHeight.toRawBits().toLong() and 0xffffffffL),
            0.0f,
            ColorFilter.Companion.a(
                ColorKt.b(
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
            2,
            null
        )
    }
}
