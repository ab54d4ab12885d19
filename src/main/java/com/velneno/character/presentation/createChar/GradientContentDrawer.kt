package com.velneno.character.presentation.createChar

import androidx.compose.ui.graphics.LinearGradient
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Every branch calls scope.S1() before drawing the gradient. Types 0 and 1 are identical, and the
 * last branch differs only in its seventh argument.
 */
class GradientContentDrawer(val gradient: LinearGradient, val type: Int) : Function1<ContentDrawScope, Unit> {
    override fun invoke(scope: ContentDrawScope) {
        return when (type) {
            0 -> {
                scope.S1()
                DrawScope.z1(scope, gradient, 0L, 0L, 0.0f, null, null, 3, 62)
            }
            1 -> {
                scope.S1()
                DrawScope.z1(scope, gradient, 0L, 0L, 0.0f, null, null, 3, 62)
            }
            else -> {
                scope.S1()
                DrawScope.z1(scope, gradient, 0L, 0L, 0.0f, null, null, 24, 62)
            }
        }
    }


}
