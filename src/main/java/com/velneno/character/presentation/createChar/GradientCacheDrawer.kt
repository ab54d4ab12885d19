/*
 * Builds a gradient overlay inside a CacheDrawScope and hands it to a drawer that paints it over
 * the node's content. The stored type selects the layout. Colors are read from resources through
 * the stored context. Every start and end point is a fraction of the scope's current size, so the
 * brushes follow the measured bounds. Type 0 makes a horizontal fade drawn by
 * GradientContentDrawer type 0. Type 1 makes two vertical fades passed to AuthNavigationLambda,
 * and any other type makes one bottom fade drawn by GradientContentDrawer type 2.
 */
package com.velneno.character.presentation.createChar

import android.content.Context
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.authentication.presentation.AuthNavigationLambda

/**
 * Implementing Function1 lets an instance be passed wherever a CacheDrawScope-to-DrawResult block
 * is expected. The context must stay usable for resource lookups each time the block runs.
 */
class GradientCacheDrawer(
    val context: Context,
    val type: Int
): Function1<CacheDrawScope, DrawResult> {
    override fun invoke(scope: CacheDrawScope): DrawResult {
        return when (type) {
            0 -> {
                // The fade covers the rightmost tenth of the width. For width 200f, firstX is 180f
                // and lastX is 200f. The width is a Float, so 9/10 does not truncate to zero.
                val firstX = scope.size.width * 9/10
                val lastX = scope.size.width
                val colors = listOf(
                    Color.Transparent,
                    Color(
                        ContextCompat.getColor(
                            context,
                            R.color.bgColor_createChar_inputField
                        )
                    )
                )
                val linearGradient = Brush.horizontalGradient(colors, startX = firstX, endX = lastX)
                // GradientContentDrawer type 0 draws the content first and then this brush over it
                // with SrcOver, so the right edge blends into the resource color.
                scope.onDrawWithContent(
                    GradientContentDrawer(
                        linearGradient,
                        0
                    )
                )
            }
            1 -> {
                // The top fade goes from the overlay color to transparent over the first 15% of
                // the height. For height 1000f it spans 0f to 150f.
                val firstGradient = Brush.verticalGradient(
                    listOf(
                        Color(
                            ContextCompat.getColor(
                                context,
                                R.color.gradientColor_login_introduceBox_overlay
                            )
                        ),
                        Color.Transparent
                    ),
                    0.0f,
                    scope.size.height * 0.15f)
                // The bottom fade goes from transparent to the same overlay color over the last
                // 35%. For height 1000f it spans 650f to 1000f.
                val secondGradient = Brush.verticalGradient(
                    listOf(
                        Color.Transparent,
                        Color(
                            ContextCompat.getColor(
                                context,
                                R.color.gradientColor_login_introduceBox_overlay
                            )
                        )
                    ),
                    scope.size.height * 0.65f,
                    scope.size.height)
                // Both brushes go to AuthNavigationLambda with selector 2, and that class decides
                // how they are drawn.
                scope.onDrawWithContent(
                    AuthNavigationLambda(
                        2,
                        firstGradient,
                        secondGradient
                    )
                )
            }
            else -> {
                // The fade starts at 43% of the height, so for height 1000f it runs from 430f to
                // 1000f.
                val linearGradient = Brush.verticalGradient(
                    listOf(
                        Color.Transparent,
                        Color(
                            ContextCompat.getColor(
                                context,
                                R.color.gradientColor_onboarding_listOption_imageOption_overlay
                            )
                        )
                    ),
                    scope.size.height * 0.43f,
                    scope.size.height)
                // GradientContentDrawer type 2 falls into its last branch, which draws the content
                // and then multiplies this gradient into it.
                scope.onDrawWithContent(
                    GradientContentDrawer(
                        linearGradient,
                        2
                    )
                )
            }
        }
    }
}
