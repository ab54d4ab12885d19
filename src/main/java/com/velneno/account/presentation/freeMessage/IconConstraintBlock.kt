package com.velneno.account.presentation.freeMessage

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.HorizontalAnchorable
import androidx.constraintlayout.compose.VerticalAnchorable

/**
 * Links both vertical edges of the icon to the parent and one horizontal edge, with zero margins.
 */
object IconConstraintBlock : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        val parent = scope.c
        HorizontalAnchorable.a(scope.e, parent.d, 0.0f, 6)
        HorizontalAnchorable.a(scope.g, parent.f, 0.0f, 6)
        VerticalAnchorable.a(scope.d, parent.c, 0.0f, 6)
    }
}
