package com.velneno.account.presentation.freeMessage

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Margins apply to the anchor each is passed with, whatever its parameter name suggests.
 */
class TitleSpreadConstraintBlock(
    val startReference: ConstrainedLayoutReference,
    val startMargin: Dp,
    val topReference: ConstrainedLayoutReference,
    val topMargin: Dp,
    val endReference: ConstrainedLayoutReference,
    val endMargin: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        // Vertically, the element is tied below startReference and to the parent's bottom;
        // horizontally, it sits between topReference and endReference.
        top.linkTo(startReference.bottom, startMargin)
        bottom.linkTo(parent.bottom)
        start.linkTo(topReference.end, topMargin)
        end.linkTo(endReference.start, endMargin)
        // Fills the space between its anchors, so long text wraps within that span.
        width = Dimension.fillToConstraints
    }
}
