/*
 * Draws one showcase tooltip: a rounded bubble with a triangular pointer, filled in one resource
 * colour, with the pre-measured message text inside it. ShowcaseBubbleMeasure computes every
 * coordinate and size and passes this object to onDrawBehind, so invoke only paints and does no
 * layout. step.gravity decides whether the pointer hangs below the bubble (TOP) or rises above it
 * (BOTTOM), and the text is placed the same way for both.
 */
package app.showcase.bubble

import android.content.Context
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.drawText
import com.solratia.common_compose.presentation.showcase.ShowcaseMessagePosition
import com.solratia.common_compose.presentation.showcase.ShowcaseStep
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * Implements the function type DrawScope -> Unit, so an instance can go straight to onDrawBehind.
 * arrowGap is the pointer's height and arrowWidth is its base width, both in pixels.
 */
class ShowcaseBubbleDraw(
    private val bubblePosition: ShowcaseMessagePosition,
    private val bubbleWidth: Float,
    private val bubbleHeight: Float,
    private val cornerRadius: Float,
    private val arrowGap: Float,
    private val arrowWidth: Float,
    private val step: ShowcaseStep,
    private val context: Context,
    private val measuredText: TextLayoutResult,
    private val horizontalPadding: Float,
    private val verticalPadding: Float,
): (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val arrow = bubblePosition

        when (step.gravity) {
            ShowcaseStep.ShowCaseGravity.TOP -> {

                // The bubble and the pointer go into one Path, so a single drawPath fills both in
                // the same colour with no seam between them.
                val tooltipPath = Path().apply {
                    // Filled rounded bubble
                    addRoundRect(
                        RoundRect(
                            rect = Rect(
                                left = arrow.bubbleX,
                                top = arrow.bubbleY,
                                right = arrow.bubbleX + bubbleWidth,
                                bottom = arrow.bubbleY + bubbleHeight,
                            ),
                            cornerRadius = CornerRadius(x = cornerRadius, y = cornerRadius)
                        )
                    )
                }

                tooltipPath.apply {
                    // Arrow at bottom
                    moveTo(arrow.triangleOffsetX, bubbleHeight + arrow.bubbleY + arrowGap)
                    // The base lies along the bubble's bottom edge, centred on triangleOffsetX.
                    // With triangleOffsetX 100 and arrowWidth 20 it spans 90 to 110, and the tip
                    // sits arrowGap below it.
                    lineTo(arrow.triangleOffsetX - arrowWidth / 2, bubbleHeight + arrow.bubbleY)
                    lineTo(arrow.triangleOffsetX + arrowWidth / 2, bubbleHeight + arrow.bubbleY)
                    close()
                }

                scope.drawPath(
                    path = tooltipPath,
                    color = Color(context.getColor(R.color.bgColor_showcase))
                )
            }

            ShowcaseStep.ShowCaseGravity.BOTTOM -> {

                val tooltipPath = Path().apply {
                    // Filled rounded bubble
                    addRoundRect(
                        RoundRect(
                            rect = Rect(
                                left = arrow.bubbleX,
                                top = arrow.bubbleY,
                                right = arrow.bubbleX + bubbleWidth,
                                bottom = arrow.bubbleY + bubbleHeight,
                            ),
                            cornerRadius = CornerRadius(x = cornerRadius, y = cornerRadius)
                        )
                    )
                }

                tooltipPath.apply {
                    // Arrow at the top
                    moveTo(arrow.triangleOffsetX, arrow.bubbleY - arrowGap)
                    // This mirrors the TOP case: the base lies on the bubble's top edge and the
                    // tip points up by arrowGap towards the spotlight.
                    lineTo(arrow.triangleOffsetX - arrowWidth / 2, arrow.bubbleY)
                    lineTo(arrow.triangleOffsetX + arrowWidth / 2, arrow.bubbleY)
                    close()
                }

                scope.drawPath(
                    path = tooltipPath,
                    color = Color(context.getColor(R.color.bgColor_showcase))
                )
            }
        }

        // The text origin is inset by the same paddings that ShowcaseBubbleMeasure added around
        // the measured text, so the text fills the bubble with those margins on every side.
        val textLeft: Float = bubblePosition.bubbleX + horizontalPadding
        val textTop: Float =
            when (step.gravity) {
                ShowcaseStep.ShowCaseGravity.TOP -> bubblePosition.bubbleY + verticalPadding
                ShowcaseStep.ShowCaseGravity.BOTTOM -> bubblePosition.bubbleY + verticalPadding
            }

        // Unspecified makes drawText keep the colour from the TextStyle the text was measured
        // with.
        val textColor = Color.Unspecified

        // Message text inside the bubble, using the measured layout's own style
        scope.drawText(
            textLayoutResult = measuredText,
            color = textColor,
            topLeft = Offset(textLeft, textTop),
        )
    }

}
