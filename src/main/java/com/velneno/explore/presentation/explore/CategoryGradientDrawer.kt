package com.velneno.explore.presentation.explore

import android.content.Context

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.graphics.LinearGradient
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.core.content.ContextCompat

import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

import kotlin.collections.CollectionsKt
import kotlin.jvm.functions.Function1

/**
 * Builds two four-stop gradients for the special-character category border. Three step colours
 * come from resources and endColor is always the last stop. Both gradients go to
 * CategoryBorderDrawer together with the radius, icon and selected flag.
 */
class CategoryGradientDrawer(
    val context: Context,
    val endColor: Long,
    val icon: VectorPainter,
    val selected: Boolean
) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        val scope = arg as CacheDrawScope
        // Each gradient gets its own colour array, and the two are filled identically.
        val verticalColors = arrayOfNulls<Color>(4)
        val horizontalColors = arrayOfNulls<Color>(4)
        val radius = context.resources
            .getDimensionPixelSize(R.dimen.cornerRadius_explorer_headerItem_category).toFloat()
        val companion = Brush.Companion
        horizontalColors[0] = Color(
            ColorKt.b(ContextCompat.getColor(context, R.color.gradientColor_explore_category_specialCharacter_step1))
        )
        horizontalColors[1] = Color(
            ColorKt.b(ContextCompat.getColor(context, R.color.gradientColor_explore_category_specialCharacter_step2))
        )
        horizontalColors[2] = Color(
            ColorKt.b(ContextCompat.getColor(context, R.color.gradientColor_explore_category_specialCharacter_step3))
        )
        val lastColor = endColor
        horizontalColors[3] = Color(lastColor)
        val horizontalList = CollectionsKt.M(horizontalColors)
        // Offsets are packed as (x bits << 32) | y bits
        val horizontalStart = (1.0f.toRawBits().toLong() shl 32) or (radius.toRawBits().toLong() and 0xffffffffL)
        // Width is the high 32 bits of scope.a.k() read as a float. With width 200 and radius 12,
        // the horizontal gradient runs from (1, 12) to (100, 1).
        val width = Float.fromBits((scope.a.k() shr 32).toInt())
        val two = 2f
        // Horizontal stroke: from the top-left corner to the middle of the top edge
        val horizontalGradient: LinearGradient = Brush.Companion.a(
            companion,
            horizontalList,
            horizontalStart,
            ((width / two).toRawBits().toLong() shl 32) or (1.0f.toRawBits().toLong() and 0xffffffffL)
        )
        verticalColors[0] = Color(
            ColorKt.b(ContextCompat.getColor(context, R.color.gradientColor_explore_category_specialCharacter_step1))
        )
        verticalColors[1] = Color(
            ColorKt.b(ContextCompat.getColor(context, R.color.gradientColor_explore_category_specialCharacter_step2))
        )
        verticalColors[2] = Color(
            ColorKt.b(ContextCompat.getColor(context, R.color.gradientColor_explore_category_specialCharacter_step3))
        )
        verticalColors[3] = Color(lastColor)
        val verticalList = CollectionsKt.M(verticalColors)
        // Same packing with the halves written in the other order: x is 1 and y is radius, so this
        // start equals horizontalStart.
        val verticalStart = (radius.toRawBits().toLong() and 0xffffffffL) or (1.0f.toRawBits().toLong() shl 32)
        // Height is the low 32 bits, minus 1 to match the 1px inset of the start points. With
        // height 80 and radius 12, the vertical end is (8, 79).
        val bottom = Float.fromBits((scope.a.k() and 0xffffffffL).toInt()) - 1.0f
        // Vertical stroke: from the top-left corner down the left edge
        val verticalGradient: LinearGradient = Brush.Companion.a(
            companion,
            verticalList,
            verticalStart,
            ((two * radius / 3).toRawBits().toLong() shl 32) or (bottom.toRawBits().toLong() and 0xffffffffL)
        )
        return scope.n(CategoryBorderDrawer(horizontalGradient, context, verticalGradient, icon, radius, selected))
    }
}
