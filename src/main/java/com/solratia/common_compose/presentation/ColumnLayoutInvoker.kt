/*
 * Holds the arguments of one column call and replays them when Compose invokes it with a composer.
 * Kind 0 replays Column, and any other kind replays FillColumn.
 */
package com.solratia.common_compose.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class ColumnLayoutInvoker(
    val via1: Modifier?,
    val via2: Arrangement.Vertical?,
    val via3: Alignment.Horizontal?,
    val via4: ComposableLambda,
    val flags: Int,
    val defaultFlags: Int,
    val kind: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            // Both branches pass the captured flags with bit 0 set through updateChangedFlags,
            // plus the captured defaultFlags unchanged.
            0 -> Column(via1, via2, via3, via4, composer, updateChangedFlags(flags or 1), defaultFlags)
            else -> FillColumn(via1, via2, via3, via4, composer, updateChangedFlags(flags or 1), defaultFlags)
        }
    }
}
