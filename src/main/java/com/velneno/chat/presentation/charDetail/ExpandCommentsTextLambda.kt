/*
 * Shows the expand-comments label as one text inside a column, with its padding, colour and text
 * size all taken from resources.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * The text is shown exactly as passed, with no prefix, count or formatting added.
 */
internal class ExpandCommentsTextLambda(private val text: String) :
  Function3<ColumnScope, Composer, Int, Unit> {
  override fun invoke(p1: ColumnScope, p2: Composer, p3: Int) {
    // The padding is vertical only and sits inside the column, so it counts toward the size that
    // ExpandCommentsReplyLambda records in contentSizeState.
    val body: @Composable ColumnScope.() -> Unit = {
      TextWithFontWeight(
        text,
        modifier = Modifier.padding(
          vertical = dimensionResource(id = R.dimen.paddingVertical_commentChar_expandComments)
        ),
        color = colorResource(id = R.color.textColor_commentChar_expandComments),
        textSize = getTextSizeResource(R.dimen.textSize_commentChar_expandComments)
      )
    }
    // Runs the composable body with the composer handed in by the caller
    @Suppress("UNCHECKED_CAST")
    val bodyFunction = body as (ColumnScope, Composer, Int) -> Unit
    bodyFunction(p1, p2, p3)
  }
}
