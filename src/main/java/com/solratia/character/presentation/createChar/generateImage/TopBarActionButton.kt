/*
 * Draws the top-bar action label, with its text, color and size taken from resources, followed by
 * a fixed spacer, both vertically centered in a row. The caller's modifier applies only to the
 * text, so a click handler passed in covers the label but not the trailing gap.
 */
package com.solratia.character.presentation.createChar.generateImage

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
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

@Composable
fun TopBarActionButton(modifier: Modifier) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        TextWithFontWeight(
            text = stringResource(R.string.createChar_createExampleDialogue_topBar_actionButton),
            modifier = modifier,
            color = colorResource(R.color.textColor_exampleDialogue_topBar_actionButton),
            fontSize = getTextSizeResource(R.dimen.textSize_createChar_exampleDialogue_topBar_actionButton)
        )
        // The spacer's width comes from a dimension resource and adds a trailing gap after the
        // label inside the row.
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.marginEnd_createChar_topBar_topBar_delete)))
    }
}
