/*
 * Holds a fixed set of arguments for one annotated-text call and replays it as a composable.
 * Building the object captures the values, and calling the instance like a function inside a
 * composition hands them unchanged to AnnotatedTextWithLetterSpacing.
 */
package com.solratia.common_compose.presentation.component

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.foundation.text.InlineTextContent

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

/**
 * Every field is a read-only val set at construction, so an instance always renders the same text
 * until a new one is created.
 */
class AnnotatedStyledTextLambda(
    val text: AnnotatedString,
    val modifier: Modifier,
    val color: Color,
    val fontSize: TextUnit,
    val fontStyle: Int,
    val textAlign: TextAlign,
    val lineHeight: TextUnit,
    val overflow: TextOverflow,
    val textStyle: TextStyle,
    val maxLines: Int,
    val onTextLayout: ((TextLayoutResult) -> Unit)?,
    val inlineContent: Map<String, InlineTextContent>
) {
    @Composable
    operator fun invoke() {
        // A null onTextLayout is swapped for an empty lambda, so the callee always receives a
        // callable function; every other field passes straight through by name.
        AnnotatedTextWithLetterSpacing(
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

            onTextLayout = onTextLayout ?: {},
            inlineContent = inlineContent
        )


    }
}
