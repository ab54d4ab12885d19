package com.velneno.account.presentation.freeMessage

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Same as IconConstraintBlock, except the end links to the parent's end rather than the start to
 * its start.
 */
object SwitchConstraintBlock : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
        end.linkTo(parent.end)
    }
}
