/*
 * Calls onSelectTab with the stored tab index when invoked; every variant value leads to that same
 * call.
 */
package com.solratia.common_compose.presentation.component

internal class TabSelectCallback(
    private val onSelectTab: (Int) -> Unit,
    private val `index`: Int,
    private val variant: Int,
) : Function0<Unit> {
  override fun invoke() {
    when (variant) {
      0 -> onSelectTab(index)
      1 -> onSelectTab(index)
      2 -> onSelectTab(index)
      else -> onSelectTab(index)
    }
  }
}
