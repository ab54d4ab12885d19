package com.solratia.common_compose.presentation.component

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.union
import androidx.compose.runtime.Composable

internal object VelneNoBottomSheetInsets {
  /**
   * Read on each call, so the insets are the current navigation bar and keyboard ones.
   */
  val instance: @Composable () -> WindowInsets = {
    WindowInsets.navigationBars.union(WindowInsets.ime)
  }
}
