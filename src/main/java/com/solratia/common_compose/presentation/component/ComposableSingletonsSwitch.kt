/*
 * Shared slot that emits an empty Box filling all the space its parent allows, drawing nothing.
 */
package com.solratia.common_compose.presentation.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

val switchFillBox: @Composable () -> Unit = {
    Box(Modifier.fillMaxSize())
}
