package com.velneno.account.presentation.freeMessage

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.DimensionDescription
import androidx.constraintlayout.compose.HorizontalAnchorable
import androidx.constraintlayout.compose.VerticalAnchorable

/**
 * Margins apply to the anchor each is passed with, whatever its parameter name suggests.
 */
class TitleSpreadConstraintBlock(
    val startReference: ConstrainedLayoutReference,
    val startMargin: Float,
    val topReference: ConstrainedLayoutReference,
    val topMargin: Float,
    val endReference: ConstrainedLayoutReference,
    val endMargin: Float
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Vertically, the element is tied below startReference's anchor and to the parent;
        // horizontally, it sits between topReference and endReference.
        HorizontalAnchorable.a(scope.e, startReference.f, startMargin, 4)
        HorizontalAnchorable.a(scope.g, scope.c.f, 0.0f, 6)
        VerticalAnchorable.a(scope.d, topReference.e, topMargin, 4)
        VerticalAnchorable.a(scope.f, endReference.c, endMargin, 4)
        // "spread" sizes the element to fill the space between its anchors, so long text wraps
        // within that span.
        scope.a(DimensionDescription(null,"spread"))
    }
}
