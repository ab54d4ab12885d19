package com.solratia.character.presentation.createChar.information

import androidx.activity.ComponentActivity
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.core.content.ContextCompat

import com.velneno.character.presentation.createChar.GradientContentDrawer
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

import kotlin.Pair
import kotlin.collections.CollectionsKt

class InformationDrawWithCache(val context: ComponentActivity, val kind: Int) :
    Function1<CacheDrawScope, Any> {

    /**
     * The gradients are built here from the current size and captured by the draw lambda, so they
     * are rebuilt only when the cache is invalidated.
     */
    override fun invoke(scope: CacheDrawScope): Any {
        val context = context
        return when (kind) {
            0 -> {
                // Kind 0 builds two vertical gradients that meet at a quarter of the height.
                val pairs = kotlin.arrayOfNulls<Pair<Float, Color>>(3)
                val colors = kotlin.arrayOfNulls<Color>(2)
                val companion = Brush.Companion
                colors[0] =
                    Color(ColorKt.b(ContextCompat.getColor(context, R.color.gradientColor_createChar_information_avatar_top)))
                colors[1] = Color.l
                val list = CollectionsKt.M(colors)
                // The height is stored in the low 32 bits of the packed size.
                val height =
                    Float.intBitsToFloat((scope.a.k() and 0xFFFFFFFFL).toInt())
                // For a height of 800 px, the first gradient spans 0 to 200 and the second spans
                // 200 to 800.
                val divisor = 4f
                val gradient =
                    Brush.Companion.b(companion, list, 0.0f, height / divisor, 8)
                // The stops must stay in ascending order: 0, 0.6 and 1.0.
                pairs[0] = Pair(0.0f, Color.l)
                pairs[1] = Pair(
                    0.6f,
                    Color(ColorKt.b(ContextCompat.getColor(context, R.color.gradientColor_createChar_information_avatar_center)))
                )
                pairs[2] = Pair(
                    1.0f,
                    Color(ColorKt.b(ContextCompat.getColor(context, R.color.gradientColor_createChar_information_avatar_bottom)))
                )
                val gradient2 = Brush.Companion.c(
                    companion, pairs,
                    Float.intBitsToFloat((scope.a.k() and 0xFFFFFFFFL).toInt()) / divisor,
                    Float.intBitsToFloat((scope.a.k() and 0xFFFFFFFFL).toInt()), 8
                )
                // The top gradient goes in arg0 and the bottom gradient goes in arg1 of
                // InformationDrawContent kind 0.
                scope.onDrawWithContent(InformationDrawContent(0, gradient, gradient2))
            }
            else -> {
                val pairs = kotlin.arrayOfNulls<Pair<Float, Color>>(2)
                val companion = Brush.Companion
                pairs[0] = Pair(0.0f, Color.l)
                pairs[1] = Pair(
                    1.0f,
                    Color(ColorKt.b(ContextCompat.getColor(context, R.color.bgColor_createChar_information_settingOption)))
                )
                // This uses the same quarter split. For a height of 400 px, it spans 100 to 400.
                val gradient =
                    Brush.Companion.c(
                        companion, pairs,
                        Float.intBitsToFloat((scope.a.k() and 0xFFFFFFFFL).toInt()) / 4,
                        Float.intBitsToFloat((scope.a.k() and 0xFFFFFFFFL).toInt()), 8
                    )
                scope.onDrawWithContent(GradientContentDrawer(gradient, 1))
            }
        }
    }
}
