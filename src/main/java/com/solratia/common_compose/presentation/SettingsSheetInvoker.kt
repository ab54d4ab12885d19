/*
 * Replays a captured call with a composer. Kind 0 replays FillRow with a modifier, horizontal
 * arrangement, vertical alignment and row content. Any other kind replays
 * ConversationSettingBottomSheet with three persistent lists and an optional fourth. The four
 * untyped slots are cast only at invoke time, so the stored values must match the chosen kind.
 */
package com.solratia.common_compose.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.velneno.chat.presentation.chat.ConversationSettingBottomSheet
import kotlinx.collections.immutable.PersistentList

class SettingsSheetInvoker(
    val via1: Any?,
    val via2: Any?,
    val via3: Any?,
    val via4: Any?,
    val flags: Int,
    val defaultFlags: Int,
    val kind: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if (kind == 0) {
            // Bit 0 of the captured flags is set before updateChangedFlags, and defaultFlags
            // passes through unchanged in both branches.
            FillRow(
                via1 as Modifier?, via2 as Arrangement.Horizontal?, via3 as Alignment.Vertical?,
                via4 as Function3<RowScope, Composer, Int, Unit>,
                composer, updateChangedFlags(flags or 1), defaultFlags
            )
        } else {
            ConversationSettingBottomSheet(
                via1 as PersistentList<String>,
                via2 as PersistentList<Int>,
                via3 as PersistentList<() -> Unit>,
                via4 as PersistentList<*>?,
                composer, updateChangedFlags(flags or 1), defaultFlags
            )
        }
    }
}
