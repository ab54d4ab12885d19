package com.velneno.account.presentation.freeMessage

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Links both vertical edges of the icon to the parent and its start to the parent's start, with
 * zero margins.
 */
object IconConstraintBlock : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
        start.linkTo(parent.start)
    }
}
