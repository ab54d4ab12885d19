package com.velneno.character.presentation.createChar

import android.content.Context
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradient
import androidx.core.content.ContextCompat
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.authentication.presentation.AuthNavigationLambda

// The packed size holds the width in the high 32 bits and the height in the low 32 bits.
class GradientCacheDrawer(
    val context: Context,
    val type: Int
): Function1<CacheDrawScope, DrawResult> {
    /**
     * Builds one of three gradient overlays chosen by [type]. The colors are read from resources
     * each time the cache is rebuilt.
     */
    override fun invoke(scope: CacheDrawScope): DrawResult {
        return when (type) {
            0 -> {
                // The width is the float stored in the high 32 bits of the packed size.
                val widthFloat = scope.a.k().let { Float.fromBits((it shr 32).toInt()) }
                // The gradient runs horizontally from 90% of the width to the full width. For
                // example, a width of 400 gives 360 to 400.
                val firstX = widthFloat * 9/10
                val lastX = scope.a.k().let { Float.fromBits((it shr 32).toInt()) }
                val colors = listOf(
                    Color.l,
                    Color(
                        ContextCompat.getColor(
                            context,
                            R.color.bgColor_createChar_inputField
                        )
                    )
                )
                // Both ends use y = 0, so the gradient changes only along x.
                val yFirst = 0.0f.let { it.toRawBits().toLong() }
                val yLast = 0.0f.let { it.toRawBits().toLong() }
                // The offsets are packed the same way as the size. x sits in the high 32 bits, and
                // y is masked to the low 32 bits.
                val linearGradient = LinearGradient(
                    colors,
                    null,
                    ((firstX.let { it.toRawBits().toLong() })
                        shl 32) or (yFirst and 4294967295L),
                    ((lastX.let { it.toRawBits().toLong() })
                        shl 32) or (yLast and 4294967295L),
                    0
                )
                scope.n(
                    GradientContentDrawer(
                        linearGradient,
                        0
                    )
                )
            }
            1 -> {
                // The height is the low 32 bits of the size. This brush covers the top 15% of the
                // height. For example, a height of 1000 gives 0 to 150.
                val firstGradient = Brush.Companion.b(
                    Brush.Companion,
                    listOf(
                        Color(
                            ContextCompat.getColor(
                                context,
                                R.color.gradientColor_login_introduceBox_overlay
                            )
                        ),
                        Color.l
                    ),
                    0.0f,
                    scope.a.k().let { Float.fromBits((it and 4294967295L).toInt()) } * 0.15f,
                    8
                )
                // This brush runs from 65% of the height to the bottom. For example, a height of
                // 1000 gives 650 to 1000.
                val secondGradient = Brush.Companion.b(
                    Brush.Companion,
                    listOf(
                        Color.l,
                        Color(
                            ContextCompat.getColor(
                                context,
                                R.color.gradientColor_login_introduceBox_overlay
                            )
                        )
                    ),
                    scope.a.k().let { Float.fromBits((it and 4294967295L).toInt()) } * 0.65f,
                    scope.a.k().let { Float.fromBits((it and 4294967295L).toInt()) },
                    8
                )
                scope.n(
                    AuthNavigationLambda(
                        2,
                        firstGradient,
                        secondGradient
                    )
                )
            }
            else -> {
                // The gradient runs from 43% of the height to the bottom. For example, a height of
                // 1000 gives 430 to 1000.
                val linearGradient = Brush.Companion.b(
                    Brush.Companion,
                    listOf(
                        Color.l,
                        Color(
                            ContextCompat.getColor(
                                context,
                                R.color.gradientColor_onboarding_listOption_imageOption_overlay
                            )
                        )
                    ),
                    scope.a.k().let { Float.fromBits((it and 4294967295L).toInt()) } * 0.43f,
                    scope.a.k().let { Float.fromBits((it and 4294967295L).toInt()) },
                    8
                )
                scope.n(
                    GradientContentDrawer(
                        linearGradient,
                        2
                    )
                )
            }
        }
    }
}
