/*
 * Reports the more-menu icon button's stored offset plus its stored size, as an IntOffset, to
 * onOffsetChanged.
 */
package com.solratia.common_compose.presentation.character

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.IntOffset

internal class MoreMenuOffsetCallback(
    onOffsetChanged: (IntOffset) -> Unit,
    iconButtonMoreOffset: androidx.compose.runtime.MutableState<Offset>,
    iconButtonMoreActionSize: androidx.compose.runtime.MutableState<Size>,
    variant: Int,
) : Function0<Unit> {
  private val variant: Int

  private val iconButtonMoreOffset: MutableState<Offset>

  private val iconButtonMoreActionSize: MutableState<Size>

  private val onOffsetChanged: (IntOffset) -> Unit

  /**
   * Both states are read at call time, so the latest position and size are used. Each float is
   * truncated on its own before adding, so offset (10.7, 20.2) and size (40.9, 30.5) give
   * IntOffset(50, 50), not (51, 50).
   */
  override fun invoke() {
    when (variant) {
      0 -> onOffsetChanged(
          IntOffset(
              iconButtonMoreOffset.value.x.toInt() + iconButtonMoreActionSize.value.width.toInt(),
              iconButtonMoreOffset.value.y.toInt() + iconButtonMoreActionSize.value.height.toInt(),
          )
      )
      else -> onOffsetChanged(
          IntOffset(
              iconButtonMoreOffset.value.x.toInt() + iconButtonMoreActionSize.value.width.toInt(),
              iconButtonMoreOffset.value.y.toInt() + iconButtonMoreActionSize.value.height.toInt(),
          )
      )
    }
  }

  init {
    this.variant = variant
    this.iconButtonMoreOffset = iconButtonMoreOffset
    this.iconButtonMoreActionSize = iconButtonMoreActionSize
    this.onOffsetChanged = onOffsetChanged
  }
}
