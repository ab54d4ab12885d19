/*
 * Stores plain-text arguments and replays them into TextWithLineHeight when the instance is
 * invoked in a composition; besides maxLines it also carries minLines.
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
 * Internal to its module, with all arguments fixed as vals when the object is built.
 */
internal class TextStyleLambda(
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
    val minLines: Int,

    val onTextLayout: ((TextLayoutResult) -> Unit)?
) {
    @Composable
    operator fun invoke() {
        // Everything is forwarded by name; the only change is that a null onTextLayout becomes an
        // empty lambda.
        TextWithLineHeight(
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
            minLines = minLines,
            onTextLayout = onTextLayout ?: {}
        )


    }
}
