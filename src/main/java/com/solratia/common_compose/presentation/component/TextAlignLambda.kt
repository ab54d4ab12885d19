/*
 * Wraps a plain String text call so it can be built once and rendered later: invoking the instance
 * in a composition forwards its fields to TextWithLetterSpacing.
 */
package com.solratia.common_compose.presentation.component

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.text.style.TextOverflow

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

/**
 * Public class with immutable fields; unlike the annotated wrappers it takes no inline content.
 */
class TextAlignLambda(
    val text: String,
    val modifier: Modifier,
    val color: Color,
    val fontSize: TextUnit,
    val fontStyle: Int,
    val textAlign: TextAlign,
    val lineHeight: TextUnit,
    val overflow: TextOverflow,
    val textStyle: TextStyle,
    val maxLines: Int,

    val onTextLayout: ((TextLayoutResult) -> Unit)?
) {
    @Composable
    operator fun invoke() {
        // Null onTextLayout becomes an empty lambda; all other values pass unchanged, matched by
        // parameter name.
        TextWithLetterSpacing(
            text = text,
            modifier = modifier,
            color = color,
            fontSize = fontSize,
            fontStyle = fontStyle,
            textAlign = textAlign,
            lineHeight = lineHeight,
            overflow = overflow,
            textStyle = textStyle,
            maxLines = maxLines,

            onTextLayout = onTextLayout ?: {}

        )


    }
}
