/*
 * Shows the empty state of a tab as a centred column: the title, a vertical spacer, then the
 * description. The title uses the body1 text size and title colour, and the description uses the
 * body2 size and sub-text colour, all taken from resources.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.component.TextWithLineHeight
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.character.presentation.createChar.CreateCharUtils
import androidx.compose.ui.res.colorResource

/**
 * Both strings are displayed as given, with no trimming or fallback. An empty string still calls
 * its text composable, and the spacer is added either way.
 */
internal class EmptyTabStateLambda(private val title: String, private val description: String) :
  Function3<ColumnScope, Composer, Int, Unit> {
  override fun invoke(p1: ColumnScope, p2: Composer, p3: Int) {
    // Order matters: title, spacer, description. The spacer takes its height from a dimension
    // resource and is given the caller's composer p2 directly instead of one obtained inside the
    // body.
    val body: @Composable ColumnScope.() -> Unit = {
      TextWithFontWeight(
        title,
        textSize = getTextSizeResource(R.dimen.textSize_body1_compose),
        color = colorResource(R.color.textColor_all_title),
        textAlign = TextAlign.Center
      )

      CreateCharUtils.addHeightSpacer(R.dimen.marginTop_charDetail_emptyState_description, p2, Modifier, p2)

      TextWithLineHeight(
        description,
        textSize = getTextSizeResource(R.dimen.textSize_body2_compose),
        color = colorResource(R.color.textColor_all_sub),
        textAlign = TextAlign.Center
      )
    }
    // Runs the composable body with the composer handed in by the caller
    @Suppress("UNCHECKED_CAST")
    val bodyFunction = body as (ColumnScope, Composer, Int) -> Unit
    bodyFunction(p1, p2, p3)
  }
}
