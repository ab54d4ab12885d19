package com.velneno.account.presentation.freeMessage

import androidx.compose.runtime.Composer

class SettingRewardInterAdContent : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Only a skippable group is handled; any other call fails.
        if ((changed and 3) != 2 || !composer.skipping) {
            throw NullPointerException()
        }
        // Skipping to the group end emits nothing and leaves the slot table unchanged.
        composer.skipToGroupEnd()
    }
}
