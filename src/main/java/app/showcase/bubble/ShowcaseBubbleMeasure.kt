/*
 * Lays out a showcase tooltip for one ShowcaseStep inside a CacheDrawScope. It measures the
 * message, sizes a bubble around it and places the bubble above or below the step's bounds. It
 * then returns a DrawResult that paints the bubble through ShowcaseBubbleDraw. Measuring and
 * placing happen only when the cache is rebuilt, while the returned lambda runs on every draw.
 */
package app.showcase.bubble

import android.content.Context
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.TextUnit
import com.solratia.common_compose.presentation.showcase.ShowcaseMessagePosition
import com.solratia.common_compose.presentation.showcase.ShowcaseStep
import com.solratia.common_compose.theme.interFontFamily
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

class ShowcaseBubbleMeasure(
    private val step: ShowcaseStep,
    private val textMeasurer: TextMeasurer,
    private val context: Context,
    private val fontSize: TextUnit,
    private val horizontalPadding: Float,
    private val verticalPadding: Float,
    private val availableWidth: Float,
    private val arrowGap: Float,
    private val bubbleGap: Float,
    private val cornerRadius: Float,
    private val arrowWidth: Float,
): (CacheDrawScope) -> DrawResult {
    override fun invoke(scope: CacheDrawScope): DrawResult {
        val bounds: IntRect = step.bounds

        // Measure text
        val textStyle = TextStyle(
            color = Color(context.getColor(R.color.textColor_showcase_message)),
            fontSize = fontSize,
            fontWeight = FontWeight.Normal,
            fontFamily = interFontFamily
        )
        // Only maxWidth is set, so the text wraps to the width left after both paddings and takes
        // whatever height it needs. For example, availableWidth 360 and padding 16 give a limit of
        // 328, and a negative result is raised to 0.
        val measuredText: TextLayoutResult = textMeasurer.measure(
            text = step.message,
            style = textStyle,
            constraints = Constraints(
                maxWidth = (availableWidth - horizontalPadding * 2).toInt().coerceAtLeast(0)
            ),
        )

        // The bubble hugs the measured text plus padding on each side rather than filling
        // availableWidth.
        val bubbleWidth: Float =
            measuredText.size.width + horizontalPadding * 2

        val bubbleHeight: Float =
            measuredText.size.height + verticalPadding * 2

        // bounds.width is an Int, so the halving is integer division done before the addition:
        // left 10 and width 101 give a centre of 60.
        val spotlightCenterX: Float =
            bounds.left.toFloat() + bounds.width / 2

        val bubblePosition: ShowcaseMessagePosition =
            when(step.gravity) {
                ShowcaseStep.ShowCaseGravity.TOP -> {
                    // Centres the bubble on the spotlight, clamped to 0..availableWidth. The text
                    // is measured to fit availableWidth, so the range is never empty.
                    // Example: centre 40 and width 200 give -60, clamped to 0.
                    val bubbleLeft = (spotlightCenterX - bubbleWidth / 2)
                        .coerceIn(0f, availableWidth - bubbleWidth)

                    // This value is the bubble's top edge (it becomes bubbleY), placed so that the
                    // bubble, the pointer and bubbleGap all fit above the spotlight. For example,
                    // bounds.top 500, height 80, arrowGap 12 and bubbleGap 8 give 400, and the
                    // pointer tip then lands at 492.
                    val bubbleBottom = bounds.top - bubbleHeight - arrowGap - bubbleGap
                    val arrowBaseY = bubbleBottom + bubbleHeight
                    // The pointer follows the spotlight centre but stays at least arrowGap from
                    // each side of the bubble: bubbleLeft 0, width 200, arrowGap 12 and centre 5
                    // give 12. coerceIn needs bubbleWidth to be at least 2 * arrowGap, or it
                    // throws.
                    val arrowX =
                        spotlightCenterX
                            .coerceIn(bubbleLeft + arrowGap, bubbleLeft + bubbleWidth - arrowGap)

                    ShowcaseMessagePosition(
                        bubbleX = bubbleLeft,
                        bubbleY = bubbleBottom,
                        triangleOffsetX = arrowX,
                        triangleOffsetY = arrowBaseY
                    )
                }

                ShowcaseStep.ShowCaseGravity.BOTTOM -> {
                    val bubbleLeft = (spotlightCenterX - bubbleWidth / 2)
                        .coerceIn(0f, availableWidth - bubbleWidth)

                    // The pointer tip, arrowGap above this edge, ends exactly bubbleGap below
                    // bounds.bottom.
                    val bubbleTop = bounds.bottom + arrowGap + bubbleGap
                    val arrowTipY =
                        bubbleTop - arrowGap
                    val arrowX =
                        spotlightCenterX
                            .coerceIn(bubbleLeft + arrowGap, bubbleLeft + bubbleWidth - arrowGap)

                    ShowcaseMessagePosition(
                        bubbleX = bubbleLeft,
                        bubbleY = bubbleTop,
                        triangleOffsetX = arrowX,
                        triangleOffsetY = arrowTipY
                    )
                }
            }

        // The measured layout is passed along, so the draw pass never measures the text again.
        return scope.onDrawBehind(
            ShowcaseBubbleDraw(
                bubblePosition = bubblePosition,
                bubbleWidth = bubbleWidth,
                bubbleHeight = bubbleHeight,
                cornerRadius = cornerRadius,
                arrowGap = arrowGap,
                arrowWidth = arrowWidth,
                step = step,
                context = context,
                measuredText = measuredText,
                horizontalPadding = horizontalPadding,
                verticalPadding = verticalPadding,
            )
        )
    }
}
