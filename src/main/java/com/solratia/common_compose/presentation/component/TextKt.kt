package com.solratia.common_compose.presentation.component

import androidx.compose.foundation.text.ClickableText as FoundationClickableText
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text as MaterialText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import com.solratia.common_compose.theme.interFontFamily

/**
 * Weight is fixed to FontWeight.k, and a color is required. Color.Unspecified here would fall back
 * to the style color and then to LocalContentColor.
 */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color,
    fontSize: TextUnit,
    fontStyle: Int = FontStyle.Normal.value,
    align: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    style: TextStyle = LocalTextStyle.current,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) = BaseText(
    text = text,
    modifier = modifier,
    color = color,
    fontSize = fontSize,
    fontWeight = FontWeight.k,
    align = align,
    fontStyle = fontStyle,
    overflow = overflow,
    style = style,
    maxLines = maxLines,
    onTextLayout = onTextLayout,
)

/**
 * align is nullable but has no default, so callers must pass it; null keeps the alignment from
 * style. An empty inlineContent map means no placeholders are filled.
 */
@Composable
fun AnnotatedTextWithInlineContent(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color,
    fontSize: TextUnit,
    fontStyle: Int = FontStyle.Normal.value,
    align: TextAlign?,
    overflow: TextOverflow = TextOverflow.Clip,
    style: TextStyle = LocalTextStyle.current,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    inlineContent: Map<String, InlineTextContent> = mapOf(),
) = BaseAnnotatedText(
    text = text,
    modifier = modifier,
    color = color,
    fontSize = fontSize,
    fontWeight = FontWeight.k,
    align = align,
    fontStyle = fontStyle,
    overflow = overflow,
    style = style,
    maxLines = maxLines,
    inlineContent = inlineContent,
    onTextLayout = onTextLayout,
)

// Applies the app font family on top of the given style.
@Composable
fun ClickableText(
    text: AnnotatedString,
    modifier: Modifier,
    style: TextStyle,
    softWrap: Boolean,
    overflow: TextOverflow,
    maxLines: Int,
    onTextLayout: (TextLayoutResult) -> Unit,
    onClick: (Int) -> Unit,
) = FoundationClickableText(
    text = text,
    modifier = modifier,
    style = style.copy(
        fontFamily = interFontFamily,
    ),
    softWrap = softWrap,
    overflow = overflow,
    maxLines = maxLines,
    onTextLayout = onTextLayout,
    onClick = onClick,
)

/**
 * Letter spacing is not passed on, so any spacing comes only from style. Weight is fixed to
 * FontWeight.i.
 */
@Composable
fun TextWithLetterSpacing(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit,
    fontStyle: Int = FontStyle.Normal.value,
    align: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    style: TextStyle = LocalTextStyle.current,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) = BaseText(
    text = text,
    modifier = modifier,
    color = color,
    fontSize = fontSize,
    fontWeight = FontWeight.i,
    align = align,
    lineHeight = lineHeight,
    fontStyle = fontStyle,
    overflow = overflow,
    style = style,
    maxLines = maxLines,
    onTextLayout = onTextLayout,
)

/**
 * Like TextWithLetterSpacing, spacing comes only from style. overflow and maxLines have no
 * defaults here and must be given.
 */
@Composable
fun AnnotatedTextWithLetterSpacing(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color,
    fontSize: TextUnit,
    fontStyle: Int = FontStyle.Normal.value,
    align: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow,
    style: TextStyle = LocalTextStyle.current,
    maxLines: Int,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    inlineContent: Map<String, InlineTextContent> = mapOf(),
) = BaseAnnotatedText(
    text = text,
    modifier = modifier,
    color = color,
    fontSize = fontSize,
    fontWeight = FontWeight.i,
    align = align,
    lineHeight = lineHeight,
    fontStyle = fontStyle,
    overflow = overflow,
    style = style,
    maxLines = maxLines,
    inlineContent = inlineContent,
    onTextLayout = onTextLayout,
)

/**
 * The style starts from TextStyle.Default, not LocalTextStyle, so the theme's text style is not
 * inherited here. Only these fields and the font family added by ClickableText apply. onClick
 * receives the character offset that was tapped.
 */
@Composable
fun ClickableAnnotatedText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    fontSize: TextUnit,
    color: Color,
    lineHeight: TextUnit = TextUnit.Unspecified,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    fontStyle: Int = FontStyle.Normal.value,
    align: TextAlign = TextAlign.Unspecified,
    softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    onClick: (Int) -> Unit,
) = ClickableText(
    text = text,
    modifier = modifier,
    style = TextStyle.Default.copy(
        color = color,
        fontSize = fontSize,
        fontWeight = FontWeight.h,
        fontStyle = FontStyle(fontStyle),
        letterSpacing = letterSpacing,
        textAlign = align,
        lineHeight = lineHeight,
    ),
    softWrap = softWrap,
    overflow = overflow,
    maxLines = maxLines,
    onTextLayout = onTextLayout,
    onClick = onClick,
)

/**
 * Compose rejects a minLines above maxLines or below 1, so raise maxLines together with minLines.
 */
@Composable
fun TextWithLineHeight(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit,
    fontStyle: Int = FontStyle.Normal.value,
    align: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    style: TextStyle = LocalTextStyle.current,
    minLines: Int = 1,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {}
) = BaseText(
    text = text,
    modifier = modifier,
    color = color,
    fontSize = fontSize,
    fontWeight = FontWeight.h,
    align = align,
    lineHeight = lineHeight,
    fontStyle = fontStyle,
    overflow = overflow,
    style = style,
    minLines = minLines,
    maxLines = maxLines,
    onTextLayout = onTextLayout,
)

/**
 * This is the only annotated variant that passes letterSpacing directly. Unspecified leaves the
 * value in style.
 */
@Composable
fun AnnotatedTextWithLineHeight(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color,
    fontSize: TextUnit,
    fontStyle: Int = FontStyle.Normal.value,
    align: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    style: TextStyle = LocalTextStyle.current,
    minLines: Int = 1,
    maxLines: Int = Int.MAX_VALUE,
    lineHeight: TextUnit = TextUnit.Unspecified,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    inlineContent: Map<String, InlineTextContent> = mapOf(),
) = BaseAnnotatedText(
    text = text,
    modifier = modifier,
    color = color,
    fontSize = fontSize,
    fontWeight = FontWeight.h,
    align = align,
    fontStyle = fontStyle,
    overflow = overflow,
    style = style,
    minLines = minLines,
    maxLines = maxLines,
    lineHeight = lineHeight,
    letterSpacing = letterSpacing,
    inlineContent = inlineContent,
    onTextLayout = onTextLayout,
)

/**
 * Every argument except text is optional, and weight is fixed to FontWeight.j. An unspecified
 * fontSize uses the size in style.
 */
@Composable
fun TextWithFontWeight(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: Int = FontStyle.Normal.value,
    align: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    style: TextStyle = LocalTextStyle.current,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) = BaseText(
    text = text,
    modifier = modifier,
    color = color,
    fontSize = fontSize,
    fontWeight = FontWeight.j,
    align = align,
    fontStyle = fontStyle,
    overflow = overflow,
    style = style,
    maxLines = maxLines,
    onTextLayout = onTextLayout,
)

/**
 * modifier and inlineContent are required here, unlike the other variants. Weight is fixed to
 * FontWeight.j.
 */
@Composable
fun AnnotatedTextWithFontWeight(
    text: AnnotatedString,
    modifier: Modifier,
    color: Color,
    fontSize: TextUnit,
    fontStyle: Int = FontStyle.Normal.value,
    align: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    style: TextStyle = LocalTextStyle.current,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    inlineContent: Map<String, InlineTextContent>,
) = BaseAnnotatedText(
    text = text,
    modifier = modifier,
    color = color,
    fontSize = fontSize,
    fontWeight = FontWeight.j,
    align = align,
    fontStyle = fontStyle,
    overflow = overflow,
    style = style,
    maxLines = maxLines,
    inlineContent = inlineContent,
    onTextLayout = onTextLayout,
)


/**
 * The fixed fontWeight and interFontFamily always replace the weight and family in style, because
 * explicit arguments win over style. The other arguments override style only when specified.
 * fontStyle is the raw Int of a FontStyle, for example FontStyle.Italic.value, and is rebuilt here
 * with FontStyle(fontStyle).
 */
@Composable
fun BaseText(
    text: String,
    modifier: Modifier,
    color: Color,
    fontSize: TextUnit,
    fontStyle: Int,
    fontWeight: FontWeight,
    align: TextAlign?,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow,
    style: TextStyle,
    minLines: Int = 1,
    maxLines: Int,
    onTextLayout: (TextLayoutResult) -> Unit,
) = MaterialText(
    text = text,
    modifier = modifier,
    color = color,
    fontSize = fontSize,
    fontStyle = FontStyle(fontStyle),
    fontWeight = fontWeight,
    fontFamily = interFontFamily,
    textAlign = align,
    lineHeight = lineHeight,
    overflow = overflow,
    style = style,
    maxLines = maxLines,
    minLines = minLines,
    onTextLayout = onTextLayout,
)

/**
 * This mirrors BaseText and adds letterSpacing and inlineContent. Each inlineContent key must
 * match an inline-content annotation in text, or that placeholder gets nothing drawn.
 */
@Composable
fun BaseAnnotatedText(
    text: AnnotatedString,
    modifier: Modifier,
    color: Color,
    fontSize: TextUnit,
    fontStyle: Int,
    fontWeight: FontWeight,
    align: TextAlign?,
    overflow: TextOverflow,
    style: TextStyle,
    minLines: Int = 1,
    maxLines: Int,
    lineHeight: TextUnit = TextUnit.Unspecified,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    onTextLayout: (TextLayoutResult) -> Unit,
    inlineContent: Map<String, InlineTextContent>,
) = MaterialText(
    text = text,
    modifier = modifier,
    color = color,
    fontSize = fontSize,
    fontStyle = FontStyle(fontStyle),
    fontWeight = fontWeight,
    fontFamily = interFontFamily,
    letterSpacing = letterSpacing,
    textAlign = align,
    lineHeight = lineHeight,
    overflow = overflow,
    style = style,
    maxLines = maxLines,
    minLines = minLines,
    inlineContent = inlineContent,
    onTextLayout = onTextLayout,
)
