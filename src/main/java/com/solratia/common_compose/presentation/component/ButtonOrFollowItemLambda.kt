/*
 * Wraps either a NeutralTonalButton call or a FollowItem call in one object that can be passed
 * around as a no-argument composable. Each public constructor sets `kind` and fills only the
 * fields its own target needs, leaving the rest null. invoke then reads `kind` to choose the call
 * and force-unwraps exactly those fields.
 */
package com.solratia.common_compose.presentation.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.solratia.common_compose.presentation.follow.FollowItem
import com.velneno.common.domain.entity.UserDomainEntity

// Single receiver carries one of two signatures:
//  - Button:      (Modifier, enabled, onClick, content)         → Composable ()
//  - FollowItem:  (UserDomainEntity, onFollow, enabled, onClick) → Composable ()
// `kind` selects which constructor was supplied.
class ButtonOrFollowItemLambda private constructor(
    val kind: Int,
    val modifier: Modifier?,
    val enabled: Boolean,
    val onClick: (() -> Unit)?,
    val content: (@Composable () -> Unit)?,
    val user: UserDomainEntity?,
    val onFollow: ((UserDomainEntity) -> Unit)?,
    val onFollowClick: ((String) -> Unit)?,
    val changedFlags: Int,
    val defaultFlags: Int
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        when (kind) {
            // Kind 0 is set only by the Modifier constructor, which fills modifier, onClick and
            // content. The primary constructor is private, so these !! checks always see values.
            0 -> NeutralTonalButton(modifier!!, enabled, onClick!!, content!!)
            else -> FollowItem(user!!, onFollow, enabled, onFollowClick!!)
        }
    }
    constructor(modifier: Modifier, enabled: Boolean, onClick: () -> Unit, content: @Composable () -> Unit, changedFlags: Int, defaultFlags: Int) : this(
        0, modifier, enabled, onClick, content, null, null, null, changedFlags, defaultFlags,
    )
    /**
     * Kind 1. onFollow may stay null and is passed on to FollowItem as it is, while onFollowClick
     * is required and gets force-unwrapped in invoke.
     */
    constructor(user: UserDomainEntity, onFollow: ((UserDomainEntity) -> Unit)?, enabled: Boolean, onFollowClick: (String) -> Unit, changedFlags: Int, defaultFlags: Int) : this(
        1, null, enabled, null, null, user, onFollow, onFollowClick, changedFlags, defaultFlags,
    )
}
