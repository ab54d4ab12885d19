package com.velneno.account.presentation.freeMessage

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Links the top to the parent and the start beside reference's end, offset by margin; a margin of
 * 0 places it flush.
 */
class IconEndConstraintBlock(
    val reference: ConstrainedLayoutReference,
    val margin: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(parent.top)
        start.linkTo(reference.end, margin)
    }
}
