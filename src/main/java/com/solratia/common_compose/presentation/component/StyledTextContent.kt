/*
 * Packs every argument of one annotated-text call into an object that is itself a composable
 * function. A prepared text block can then be stored, or passed to any slot that takes a
 * composable lambda, and drawn later.
 */
package com.solratia.common_compose.presentation.component

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/**
 * Every value is fixed when the object is built, so different text needs a new instance.
 */
class StyledTextContent(
  private val text: AnnotatedString,
  private val modifier: Modifier,
  private val color: Color,
  private val fontSize: TextUnit,
  private val maxLines: Int,
  private val textAlign: TextAlign?,
  private val overflow: TextOverflow,
  private val style: TextStyle,
  private val minLines: Int,
  private val onTextLayout: (TextLayoutResult.() -> Unit),
  private val inlineContent: Map<String, InlineTextContent>,
): @Composable () -> Unit {
   /**
    * Each call passes the stored values, one per argument and unchanged, to
    * AnnotatedTextWithInlineContent.
    */
   @Composable
   override fun invoke() = AnnotatedTextWithInlineContent(
       text = text,
       modifier = modifier,
       color = color,
       fontSize = fontSize,
       maxLines = maxLines,
       textAlign = textAlign,
       overflow = overflow,
       style = style,
       minLines = minLines,
       onTextLayout = onTextLayout,
       inlineContent = inlineContent,
   )
}
