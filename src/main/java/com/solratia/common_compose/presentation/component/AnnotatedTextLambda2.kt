/*
 * Stores the arguments for an annotated-text call and, when invoked in a composition, passes them
 * to AnnotatedTextWithFontWeight. Unlike the letter-spacing wrapper it has no lineHeight field.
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
 * Internal, so only code in the same module can build it; the vals fix every argument at
 * construction.
 */
internal class AnnotatedTextLambda2(
    val text: AnnotatedString,
    val modifier: Modifier,
    val color: Color,
    val fontSize: TextUnit,
    val fontStyle: Int,
    val textAlign: TextAlign,
    val overflow: TextOverflow,
    val textStyle: TextStyle,
    val maxLines: Int,
    val onTextLayout: ((TextLayoutResult) -> Unit)?,
    val inlineContent: Map<String, InlineTextContent>
) {
    @Composable
    operator fun invoke() {
        // Only onTextLayout is altered: null becomes a no-op lambda, so the callee never sees
        // null; inlineContent is forwarded as given.
        AnnotatedTextWithFontWeight(
            text = text,
            modifier = modifier,
            color = color,
            fontSize = fontSize,
            fontStyle = fontStyle,
            textAlign = textAlign,
            overflow = overflow,
            textStyle = textStyle,
            maxLines = maxLines,
            onTextLayout = onTextLayout ?: {},
            inlineContent = inlineContent
        )


    }
}
