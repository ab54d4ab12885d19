/*
 * Semantics block that forwards each receiver it is applied to, along with the Measurer fixed at
 * construction, to ToolingUtilsKt.a.
 */
package com.velneno.account.presentation.freeMessage

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.ToolingUtilsKt

class RewardInterAdSemanticsAction(val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        ToolingUtilsKt.a(receiver,measurer)
    }

}
