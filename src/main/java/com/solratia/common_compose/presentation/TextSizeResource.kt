package com.solratia.common_compose.presentation

import androidx.annotation.DimenRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

@Composable
fun getTextSizeResource(@DimenRes dpResourceId: Int): TextUnit {
    val context = LocalContext.current
    val density = LocalDensity.current
    // getDimension returns pixels, and dividing by density gives the dp value reused as sp. For
    // example, 32px at density 2 becomes 16.sp.
    return (context.resources.getDimension(dpResourceId) / density.density).sp
}
