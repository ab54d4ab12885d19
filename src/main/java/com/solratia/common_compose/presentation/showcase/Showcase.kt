/*
 * Draws a showcase overlay with the highlighted content inside. It combines a half-transparent
 * black layer that advances on tap with a message bubble drawn by ShowcaseBubbleMeasure. Dimension
 * resources and the screen width are read in pixels and passed to the bubble's draw-cache block,
 * together with the step and a cached TextMeasurer.
 */
package com.solratia.common_compose.presentation.showcase

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.unit.dp
import com.solratia.common_compose.presentation.Box
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.noRippleClickable
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.chat.presentation.chat.ChatBottomSheetAction
import app.showcase.bubble.ShowcaseBubbleMeasure

@Composable
fun showcaseOverlay(
    step: ShowcaseStep,
    onNext: ChatBottomSheetAction,
    highlightedContent: @Composable () -> Unit,
) {
    val conf = LocalConfiguration.current
    val localDensity = LocalDensity.current
    val context = LocalContext.current
    val fontFamilyResolver = LocalFontFamilyResolver.current
    val density = LocalDensity.current
    val layoutDirection = LocalLayoutDirection.current
    val textMeasure =
        remember(fontFamilyResolver, density, layoutDirection) {
            // Rebuilt only when the font resolver, density or layout direction changes; the final
            // 8 is the measurer's cache size.
            TextMeasurer(fontFamilyResolver, density, layoutDirection, 8)
        }
    // Converts the configuration width from dp to pixels, so 360 dp at density 3 is 1080 px. With
    // no keys, it is kept for as long as this call stays composed.
    val screenWidth =
        remember { with(localDensity) { conf.screenWidthDp.dp.toPx() } }
    val padVertical =
        remember {
            // Resources.getDimension returns pixels as a float, so these sizes share the unit of
            // screenWidth.
            context.resources.getDimension(
                R.dimen.paddingVertical_showcase
            )
        }
    val padHorizontal =
        remember {
            context.resources.getDimension(
                R.dimen.paddingHorizontal_showcase
            )
        }
    val cornerRadius =
        remember { context.resources.getDimension(R.dimen.cornerRadius_showcase) }
    val heightArrow =
        remember { context.resources.getDimension(R.dimen.height_showcase_arrow) }
    val widthArrow =
        remember { context.resources.getDimension(R.dimen.width_showcase_arrow) }
    val margin = remember { context.resources.getDimension(R.dimen.margin_showcase) }
    val fontSize = getTextSizeResource(R.dimen.textSize_showcase_message)
    // Keyed on onNext, so the clickable modifier is rebuilt only when a different action is
    // passed; the tap shows no ripple.
    val modifier =
        remember(onNext) {
            Modifier.noRippleClickable(
                enabled = true,
                onClick = onNext
            )
        }
    // The clickable modifier starts the chain, so a tap anywhere on the Box, dimmed area included,
    // goes to onNext.
    Box(
        modifier =
            modifier
                .background(
                    Color.Black.copy(alpha = 0.5f),
                    shape = RectangleShape
                ).drawWithCache(
                    ShowcaseBubbleMeasure(
                        step,
                        textMeasure,
                        context,
                        fontSize,
                        padHorizontal,
                        padVertical,
                        screenWidth,
                        heightArrow,
                        margin,
                        cornerRadius,
                        widthArrow
                    )
                ),
        content = { highlightedContent() }
    )
}
