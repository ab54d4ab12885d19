/*
 * Draws the top bar action as a text label followed by a fixed-width gap, centered vertically in a
 * row. It reuses the example-dialogue action button's string, color and text size.
 */
package com.solratia.character.presentation.createChar.avatar

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.textSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

@Composable
fun AvatarCharTopBarAction(modifier: Modifier) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The caller's modifier goes on the text only, not on the Row, so anything it adds, such
        // as a click handler, covers just the label and not the trailing gap.
        TextWithFontWeight(
            text = stringResource(id = R.string.createChar_createExampleDialogue_topBar_actionButton),
            modifier = modifier,
            color = colorResource(id = R.color.textColor_exampleDialogue_topBar_actionButton),
            fontSize = textSizeResource(id = R.dimen.textSize_createChar_exampleDialogue_topBar_actionButton),
            )
            
        // The empty spacer keeps the label away from the bar's end edge by the given margin.
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.marginEnd_createChar_topBar_topBar_delete)))
    }
}
