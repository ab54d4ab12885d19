/*
 * Holds a tab bar button's arguments so that Compose can call TabBarButton again with them.
 */
package com.solratia.common_compose.presentation.component

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/**
 * Every field passes through unchanged except changed, which gets its lowest bit set.
 */
internal class TabBarButtonLambda(
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val selected: Boolean,
    private val contentColor: androidx.compose.ui.graphics.Color,
    private val containerColor: androidx.compose.ui.graphics.Color,
    private val interactionSource: MutableInteractionSource,
    private val onClick: () -> Unit,
    private val content: ComposableLambdaImpl,
    private val `changed`: Int,
) : Function2<Composer?, Int, Unit> {
  override fun invoke(p1: Composer?, p2: Int) {
    // Example: changed 6 (binary 110) becomes 7 (binary 111) before updateChangedFlags. The flags
    // come from construction, not from the second argument.
    val updatedFlags = updateChangedFlags(changed or 0x00000001)
    TabBarButton(
        modifier = modifier,
        enabled = enabled,
        selected = selected,
        contentColor = contentColor,
        containerColor = containerColor,
        interactionSource = interactionSource,
        onClick = onClick,
        content = content,
        `$composer` = p1,
        `$changed` = updatedFlags,
    )
  }
}
