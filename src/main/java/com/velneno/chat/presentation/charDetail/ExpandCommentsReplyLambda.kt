/*
 * Builds one row of the expand-comments control. RelationReplyLine draws a connecting line between
 * two offsets read from state, and a padded, weighted column holds the expand text. The two offset
 * states are only read. contentSizeState is the only state written here: it receives the column's
 * size from its graphics layer, for whatever code owns that state.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.ui.platform.LocalDensity
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import com.solratia.common_compose.presentation.FillColumn
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * lineWidth arrives in Dp and is converted to pixels with the current LocalDensity before it
 * reaches RelationReplyLine.
 */
internal class ExpandCommentsReplyLambda(
  private val startOffsetState: MutableState<Offset>,
  private val endOffsetState: MutableState<Offset>,
  private val lineWidth: Dp,
  private val contentSizeState: MutableState<Size>,
  private val text: String,
) : Function3<RowScope, Composer, Int, Unit> {
  override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
    // Reading both offset values inside the body means a change to either one triggers
    // recomposition and the line is redrawn. The layer block is remembered per contentSizeState
    // instance, and each time it runs it stores the layer size. For example, a column drawn at 300
    // by 48 px stores Size(300f, 48f).
    val body: @Composable RowScope.() -> Unit = {
      RelationReplyLine(startOffsetState.value, endOffsetState.value, with(LocalDensity.current) { lineWidth.toPx() })

      val rootModifier = with(p1) {
        // Horizontal padding comes from a dimension resource. weight(1f, true) gives the column
        // all the row width left after the line, so the measured size reflects that width.
        Modifier
          .padding(
            horizontal = dimensionResource(id = R.dimen.marginStart_commentChar_commentItem_parentContent)
          )
          .weight(
            1f, true
          )
      }

      val remember = remember(contentSizeState) {
        { layer: GraphicsLayerScope ->
          contentSizeState.value = Size(layer.size.width, layer.size.height)
        }
      }
      FillColumn(modifier = rootModifier.graphicsLayer(remember),
        content = ExpandCommentsTextLambda(text) as (@Composable ColumnScope.() -> Unit)
      )
    }
    // Runs the composable body with the composer handed in by the caller
    @Suppress("UNCHECKED_CAST")
    val bodyFunction = body as (RowScope, Composer, Int) -> Unit
    bodyFunction(p1, p2, p3)
  }
}
