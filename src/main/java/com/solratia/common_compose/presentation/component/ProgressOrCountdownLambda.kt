package com.solratia.common_compose.presentation.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.velneno.account.presentation.freeMessage.GetFreeMessageText

// Restart-scope lambda covering two components: ProgressBar(Modifier) or
// GetFreeMessageText(Int, String). For kind 0 the two ints hold the changed
// and default flags.
class ProgressOrCountdownLambda private constructor(
    val kind: Int,
    val intValue: Int,
    val changedFlags: Int,
    val subject: Any?,
) : @Composable () -> Unit {
    constructor(intValue: Int, countDownTimer: String, changedFlags: Int) : this(
        1, intValue, changedFlags, countDownTimer,
    )
    /**
     * For kind 0 the slots shift: intValue holds changedFlags and changedFlags holds defaultFlags.
     * Neither reaches ProgressBar.
     */
    constructor(modifier: Modifier, changedFlags: Int, defaultFlags: Int) : this(
        0, changedFlags, defaultFlags, modifier,
    )

    @Composable
    override operator fun invoke() {
        when (kind) {
            // Only subject is read here. The two ints are ignored for this kind.
            0 -> ProgressBar(subject as Modifier)
            else -> GetFreeMessageText(intValue, subject as String)
        }
    }
}
