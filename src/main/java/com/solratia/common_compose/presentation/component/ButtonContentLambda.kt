/*
 * Holds every argument of one ButtonSurface call so that call can be run again when the Compose
 * runtime restarts its scope. Fields are fixed at construction, and invoke hands them back
 * unchanged and in the same order, together with the stored defaults mask.
 */
package com.solratia.common_compose.presentation.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** Restart lambda for [ButtonSurface]. */
class ButtonContentLambda(
    val modifier: Modifier?,
    val containerColor: Long,
    val contentColor: Long,
    val borderColor: Color?,
    val disabledColor: Color?,
    val contentPadding: PaddingValues?,
    val cornerRadius: Float,
    val enabled: Boolean,
    val onClick: () -> Unit,
    val content: ComposableLambdaImpl,
    val changed: Int,
    val defaults: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {
        // Setting bit 0 of changed marks the rerun as forced, so it is not skipped.
        ButtonSurface(modifier, containerColor, contentColor, borderColor, disabledColor, contentPadding,
                cornerRadius, enabled, onClick, content, composer, updateChangedFlags(changed or 1), defaults)
    }
}
