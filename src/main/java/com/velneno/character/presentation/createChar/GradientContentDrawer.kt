package com.velneno.character.presentation.createChar

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/**
 * Every branch draws the content before the gradient. Types 0 and 1 are identical, and the last
 * branch differs only in its blend mode, which multiplies the gradient into the content.
 */
class GradientContentDrawer(val gradient: Brush, val type: Int) : Function1<ContentDrawScope, Unit> {
    override fun invoke(scope: ContentDrawScope) {
        return when (type) {
            0 -> {
                scope.drawContent()
                scope.drawRect(gradient, blendMode = BlendMode.SrcOver)
            }
            1 -> {
                scope.drawContent()
                scope.drawRect(gradient, blendMode = BlendMode.SrcOver)
            }
            else -> {
                scope.drawContent()
                scope.drawRect(gradient, blendMode = BlendMode.Multiply)
            }
        }
    }


}
