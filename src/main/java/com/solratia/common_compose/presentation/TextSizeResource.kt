package com.solratia.common_compose.presentation

import androidx.annotation.DimenRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

@Composable
fun getTextSizeResource(@DimenRes id: Int): TextUnit {
    val context = LocalContext.current
    val density = LocalDensity.current
    // getDimension returns pixels, and dividing by density gives the dp value reused as sp. For
    // example, 32px at density 2 becomes 16.sp.
    return (context.resources.getDimension(id) / density.density).sp
}

/** Same as [getTextSizeResource]: a dimension resource in dp read as a text size in sp. */
@Composable
fun textSizeResource(@DimenRes id: Int): TextUnit = getTextSizeResource(id)

/** Same as [getTextSizeResource], under the capitalised name some screens call. */
@Composable
fun TextSizeResource(@DimenRes id: Int): TextUnit = getTextSizeResource(id)
