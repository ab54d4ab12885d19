/*
 * Captures the arguments for a plain-text call and, when invoked in a composition, hands them to
 * BaseText. It is the only wrapper here that carries an explicit fontWeight alongside minLines.
 */
package com.solratia.common_compose.presentation.component

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.text.style.TextOverflow

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

/**
 * Internal to its module; every val is fixed at construction.
 */
internal class TextFontLambda(
    val text: String,
    val modifier: Modifier,
    val color: Color,
    val fontSize: TextUnit,
    val fontStyle: Int,
    val fontWeight: FontWeight,
    val textAlign: TextAlign,
    val lineHeight: TextUnit,
    val overflow: TextOverflow,
    val textStyle: TextStyle,
    val maxLines: Int,
    val minLines: Int,
    val onTextLayout: ((TextLayoutResult) -> Unit)?
) {
    /**
     * Invoked as instance() from inside another composable.
     */
    @Composable
    operator fun invoke() {
        // Field names differ from the callee's parameters: textAlign goes to align and textStyle
        // to style, while a null onTextLayout is replaced by a no-op lambda.
        BaseText(
            text = text,
            modifier = modifier,
            color = color,
            fontSize = fontSize,
            fontStyle = fontStyle,
            fontWeight = fontWeight,
            align = textAlign,
            lineHeight = lineHeight,
            overflow = overflow,
            style = textStyle,
            maxLines = maxLines,
            minLines = minLines,
            onTextLayout = onTextLayout ?: {}
        )


    }
}
