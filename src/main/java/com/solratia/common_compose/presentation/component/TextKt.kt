/*
 * Wraps the Material 3 Text and the foundation ClickableText so that every call draws in the app
 * font with a weight chosen by the wrapper. The String helpers resolve their alias parameters and
 * call BaseText; the AnnotatedString helpers do the same through BaseAnnotatedText; both end in
 * MaterialText. Default arguments are evaluated in order and each alias defaults to the one before
 * it, so the last alias in a chain carries the value. For example, fontSize = 12.sp with size =
 * 14.sp passes 14.sp down through fontSizeText to fontSizeDp. ClickableAnnotatedText builds a
 * style and hands it to ClickableText, which sets the font family.
 */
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
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import com.solratia.common_compose.theme.interFontFamily

/**
 * Bold text in the app font. Every text helper below takes the same arguments; screens name the
 * colour, size and alignment in several ways (textColor, textSize, size, textAlign...), and each
 * of those names is accepted and wins over the plain one when given.
 */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: Int = FontStyle.Normal.value,
    align: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    style: TextStyle = LocalTextStyle.current,
    minLines: Int = 1,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    fontWeight: FontWeight = FontWeight.Bold,
    fontFamily: FontFamily = interFontFamily,
    textColor: Color = color, fontColor: Color = textColor,
    textSize: TextUnit = fontSize, size: TextUnit = textSize, fontSizeText: TextUnit = size,
    textFontSize: TextUnit = fontSizeText, fontSizeSP: TextUnit = textFontSize, TextSize: TextUnit = fontSizeSP,
    fontSizeDp: TextUnit = TextSize,
    textAlign: TextAlign? = align, textStyle: TextStyle = style,
) = BaseText(
    text = text, modifier = modifier, color = fontColor, fontSize = fontSizeDp, fontStyle = fontStyle,
    fontWeight = fontWeight, fontFamily = fontFamily, align = textAlign, lineHeight = lineHeight,
    overflow = overflow, style = textStyle, minLines = minLines, maxLines = maxLines, onTextLayout = onTextLayout,
)
/**
 * Medium-weight text. Letter spacing is not passed on, so any spacing comes only from style.
 */
@Composable
fun TextWithLetterSpacing(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: Int = FontStyle.Normal.value,
    align: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    style: TextStyle = LocalTextStyle.current,
    minLines: Int = 1,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    fontWeight: FontWeight = FontWeight.Medium,
    fontFamily: FontFamily = interFontFamily,
    textColor: Color = color, fontColor: Color = textColor,
    textSize: TextUnit = fontSize, size: TextUnit = textSize, fontSizeText: TextUnit = size,
    textFontSize: TextUnit = fontSizeText, fontSizeSP: TextUnit = textFontSize, TextSize: TextUnit = fontSizeSP,
    fontSizeDp: TextUnit = TextSize,
    textAlign: TextAlign? = align, textStyle: TextStyle = style,
) = BaseText(
    text = text, modifier = modifier, color = fontColor, fontSize = fontSizeDp, fontStyle = fontStyle,
    fontWeight = fontWeight, fontFamily = fontFamily, align = textAlign, lineHeight = lineHeight,
    overflow = overflow, style = textStyle, minLines = minLines, maxLines = maxLines, onTextLayout = onTextLayout,
)
/**
 * Regular-weight text. Compose rejects a minLines above maxLines or below 1, so raise maxLines
 * together with minLines.
 */
@Composable
fun TextWithLineHeight(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: Int = FontStyle.Normal.value,
    align: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    style: TextStyle = LocalTextStyle.current,
    minLines: Int = 1,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    fontWeight: FontWeight = FontWeight.Normal,
    fontFamily: FontFamily = interFontFamily,
    textColor: Color = color, fontColor: Color = textColor,
    textSize: TextUnit = fontSize, size: TextUnit = textSize, fontSizeText: TextUnit = size,
    textFontSize: TextUnit = fontSizeText, fontSizeSP: TextUnit = textFontSize, TextSize: TextUnit = fontSizeSP,
    fontSizeDp: TextUnit = TextSize,
    textAlign: TextAlign? = align, textStyle: TextStyle = style,
) = BaseText(
    text = text, modifier = modifier, color = fontColor, fontSize = fontSizeDp, fontStyle = fontStyle,
    fontWeight = fontWeight, fontFamily = fontFamily, align = textAlign, lineHeight = lineHeight,
    overflow = overflow, style = textStyle, minLines = minLines, maxLines = maxLines, onTextLayout = onTextLayout,
)
/**
 * Semi-bold text; every argument except text is optional. An unspecified fontSize uses the size
 * in style.
 */
@Composable
fun TextWithFontWeight(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: Int = FontStyle.Normal.value,
    align: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    style: TextStyle = LocalTextStyle.current,
    minLines: Int = 1,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    fontWeight: FontWeight = FontWeight.SemiBold,
    fontFamily: FontFamily = interFontFamily,
    textColor: Color = color, fontColor: Color = textColor,
    textSize: TextUnit = fontSize, size: TextUnit = textSize, fontSizeText: TextUnit = size,
    textFontSize: TextUnit = fontSizeText, fontSizeSP: TextUnit = textFontSize, TextSize: TextUnit = fontSizeSP,
    fontSizeDp: TextUnit = TextSize,
    textAlign: TextAlign? = align, textStyle: TextStyle = style,
) = BaseText(
    text = text, modifier = modifier, color = fontColor, fontSize = fontSizeDp, fontStyle = fontStyle,
    fontWeight = fontWeight, fontFamily = fontFamily, align = textAlign, lineHeight = lineHeight,
    overflow = overflow, style = textStyle, minLines = minLines, maxLines = maxLines, onTextLayout = onTextLayout,
)
/**
 * Bold annotated text. An empty inlineContent map means no placeholders are filled.
 */
@Composable
fun AnnotatedTextWithInlineContent(
    text: AnnotatedString = AnnotatedString(""),
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: Int = FontStyle.Normal.value,
    align: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    style: TextStyle = LocalTextStyle.current,
    minLines: Int = 1,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    inlineContent: Map<String, InlineTextContent> = mapOf(),
    annotatedString: AnnotatedString = text,
    textColor: Color = color, textSize: TextUnit = fontSize,
    textAlign: TextAlign? = align, textStyle: TextStyle = style,
) = BaseAnnotatedText(
    text = annotatedString, modifier = modifier, color = textColor, fontSize = textSize, fontStyle = fontStyle,
    fontWeight = FontWeight.Bold, align = textAlign, overflow = overflow, style = textStyle, minLines = minLines,
    maxLines = maxLines, lineHeight = lineHeight, letterSpacing = letterSpacing, onTextLayout = onTextLayout,
    inlineContent = inlineContent,
)
/**
 * Medium-weight annotated text.
 */
@Composable
fun AnnotatedTextWithLetterSpacing(
    text: AnnotatedString = AnnotatedString(""),
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: Int = FontStyle.Normal.value,
    align: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    style: TextStyle = LocalTextStyle.current,
    minLines: Int = 1,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    inlineContent: Map<String, InlineTextContent> = mapOf(),
    annotatedString: AnnotatedString = text,
    textColor: Color = color, textSize: TextUnit = fontSize,
    textAlign: TextAlign? = align, textStyle: TextStyle = style,
) = BaseAnnotatedText(
    text = annotatedString, modifier = modifier, color = textColor, fontSize = textSize, fontStyle = fontStyle,
    fontWeight = FontWeight.Medium, align = textAlign, overflow = overflow, style = textStyle, minLines = minLines,
    maxLines = maxLines, lineHeight = lineHeight, letterSpacing = letterSpacing, onTextLayout = onTextLayout,
    inlineContent = inlineContent,
)
/**
 * Regular-weight annotated text. letterSpacing Unspecified leaves the value in style.
 */
@Composable
fun AnnotatedTextWithLineHeight(
    text: AnnotatedString = AnnotatedString(""),
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: Int = FontStyle.Normal.value,
    align: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    style: TextStyle = LocalTextStyle.current,
    minLines: Int = 1,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    inlineContent: Map<String, InlineTextContent> = mapOf(),
    annotatedString: AnnotatedString = text,
    textColor: Color = color, textSize: TextUnit = fontSize,
    textAlign: TextAlign? = align, textStyle: TextStyle = style,
) = BaseAnnotatedText(
    text = annotatedString, modifier = modifier, color = textColor, fontSize = textSize, fontStyle = fontStyle,
    fontWeight = FontWeight.Normal, align = textAlign, overflow = overflow, style = textStyle, minLines = minLines,
    maxLines = maxLines, lineHeight = lineHeight, letterSpacing = letterSpacing, onTextLayout = onTextLayout,
    inlineContent = inlineContent,
)
/**
 * Semi-bold annotated text.
 */
@Composable
fun AnnotatedTextWithFontWeight(
    text: AnnotatedString = AnnotatedString(""),
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: Int = FontStyle.Normal.value,
    align: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    style: TextStyle = LocalTextStyle.current,
    minLines: Int = 1,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    inlineContent: Map<String, InlineTextContent> = mapOf(),
    annotatedString: AnnotatedString = text,
    textColor: Color = color, textSize: TextUnit = fontSize,
    textAlign: TextAlign? = align, textStyle: TextStyle = style,
) = BaseAnnotatedText(
    text = annotatedString, modifier = modifier, color = textColor, fontSize = textSize, fontStyle = fontStyle,
    fontWeight = FontWeight.SemiBold, align = textAlign, overflow = overflow, style = textStyle, minLines = minLines,
    maxLines = maxLines, lineHeight = lineHeight, letterSpacing = letterSpacing, onTextLayout = onTextLayout,
    inlineContent = inlineContent,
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
 * The style starts from TextStyle.Default, not LocalTextStyle.current, so nothing from the
 * surrounding theme style is inherited, and fontSize and color must be given. The weight is always
 * Normal, and ClickableText then replaces the font family with interFontFamily. fontStyle is the
 * raw Int of a FontStyle; FontStyle.Italic.value gives italic text. align defaults to
 * TextAlign.Unspecified, and the Unspecified letterSpacing and lineHeight leave the defaults of
 * TextStyle.Default in place. onClick receives the character offset that the foundation
 * ClickableText reports for the tap.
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
        fontWeight = FontWeight.Normal,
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
 * The given fontWeight and fontFamily (the app font unless a caller picks another) replace the
 * ones in style, because explicit arguments win over style. The other arguments override style
 * only when specified. fontStyle is the raw Int of a FontStyle, for example FontStyle.Italic.value,
 * and is rebuilt here with FontStyle(fontStyle).
 */
@Composable
fun BaseText(
    text: String,
    modifier: Modifier,
    color: Color,
    fontSize: TextUnit,
    fontStyle: Int,
    fontWeight: FontWeight,
    fontFamily: FontFamily = interFontFamily,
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
    fontFamily = fontFamily,
    textAlign = align ?: TextAlign.Unspecified,
    lineHeight = lineHeight,
    overflow = overflow,
    style = style,
    maxLines = maxLines,
    minLines = minLines,
    onTextLayout = onTextLayout,
)

/**
 * Unlike BaseText, the font family is always interFontFamily and cannot be chosen, while
 * letterSpacing and inlineContent are passed on. inlineContent only takes effect where the
 * AnnotatedString carries matching inline-content annotations. A null align becomes
 * TextAlign.Unspecified, which lets the textAlign in style apply. fontWeight is always passed
 * explicitly, so the weight in style never shows. With the defaults minLines = 1 and maxLines =
 * Int.MAX_VALUE, text of any length wraps onto as many lines as it needs.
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
    textAlign = align ?: TextAlign.Unspecified,
    lineHeight = lineHeight,
    overflow = overflow,
    style = style,
    maxLines = maxLines,
    minLines = minLines,
    inlineContent = inlineContent,
    onTextLayout = onTextLayout,
)
