package com.solratia.common_compose.presentation.component

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsHolder
import androidx.compose.foundation.layout.WindowInsetsKt
import androidx.compose.runtime.Composable

internal object VelneNoBottomSheetInsets {
  /**
   * Read on each call, so the insets come from the current WindowInsetsHolder.
   */
  val instance: @Composable () -> WindowInsets = {
    WindowInsetsKt.h(
        WindowInsetsHolder.current().e,
        WindowInsetsHolder.current().c,
    )
  }
}
