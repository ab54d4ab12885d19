/*
 * Box-scoped slot that shows ProgressIndicator, created once as a top-level value.
 */
package com.solratia.common_compose.presentation.component

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

val progressBarContent: @Composable BoxScope.() -> Unit = {
    ProgressIndicator()
}
