package com.velneno.account.presentation.freeMessage

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.HorizontalAnchorable
import androidx.constraintlayout.compose.VerticalAnchorable

/**
 * Same as IconConstraintBlock, except scope.f links to parent.e rather than scope.d to parent.c.
 */
object SwitchConstraintBlock : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        val parent = scope.c
        HorizontalAnchorable.a(scope.e, parent.d, 0.0f, 6)
        HorizontalAnchorable.a(scope.g, parent.f, 0.0f, 6)
        VerticalAnchorable.a(scope.f, parent.e, 0.0f, 6)
    }
}
