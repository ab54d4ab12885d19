package com.velneno.account.presentation.freeMessage

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.HorizontalAnchorable
import androidx.constraintlayout.compose.VerticalAnchorable

/**
 * Links one vertical edge to the parent and one horizontal edge beside reference, offset by
 * margin; a margin of 0 places it flush.
 */
class IconEndConstraintBlock(
    val reference: ConstrainedLayoutReference,
    val margin: Float
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        HorizontalAnchorable.a(scope.e, scope.c.d, 0.0f, 6)
        VerticalAnchorable.a(scope.d, reference.e, margin, 4)
    }
}
