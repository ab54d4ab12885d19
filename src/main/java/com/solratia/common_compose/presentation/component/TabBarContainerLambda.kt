/*
 * Holds a tab bar container's colours, selection state and content so that Compose can call
 * TabBarContainer again with them.
 */
package com.solratia.common_compose.presentation.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags

internal class TabBarContainerLambda(
    private val contentColor: androidx.compose.ui.graphics.Color,
    private val containerColor: androidx.compose.ui.graphics.Color,
    private val selected: Boolean,
    private val content: ComposableLambdaImpl,
    private val `changed`: Int,
) : Function2<Composer?, Int, Unit> {
  override fun invoke(p1: Composer?, p2: Int) {
    // Example: changed 4 becomes 5 before updateChangedFlags; the flags come from construction,
    // not from the second argument.
    val updatedFlags = updateChangedFlags(changed or 0x00000001)
    TabBarContainer(
        contentColor = contentColor,
        containerColor = containerColor,
        selected = selected,
        content = content,
        `$composer` = p1,
        `$changed` = updatedFlags,
    )
  }
}
