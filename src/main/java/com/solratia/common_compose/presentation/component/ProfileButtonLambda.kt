/*
 * Keeps the arguments of one ProfileButton call and replays them on restart, forwarding the
 * ProfileOtherUserActionHandler as onClick. There is no defaults mask: ProfileButton receives only
 * the changed word, with bit 0 set to force the rerun.
 */
package com.solratia.common_compose.presentation.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.velneno.account.presentation.profileOther.ProfileOtherUserActionHandler

/** Restart lambda for [ProfileButton]. */
class ProfileButtonLambda(
    val modifier: Modifier?,
    val height: Float,
    val enabled: Boolean,
    val contentPadding: PaddingValues?,
    val onClick: ProfileOtherUserActionHandler,
    val changed: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {
        ProfileButton(modifier, height, enabled, contentPadding, onClick, composer,
                updateChangedFlags(changed or 1))
    }
}
