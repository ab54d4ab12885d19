/*
 * Draws the overview top-bar action, a text label built from string, colour and text-size
 * resources, followed by a fixed-width spacer. The caller's modifier goes only to the label, so
 * any click handling or padding passed in applies to the text and not to the spacer. The label
 * reuses the example-dialogue action button's resources.
 */
package com.solratia.character.presentation.createChar.overview

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

@Composable
fun OverviewTopBarAction(modifier: Modifier) {
    Row {
        TextWithFontWeight(
            text = stringResource(id = R.string.createChar_createExampleDialogue_topBar_actionButton),
            color = colorResource(id = R.color.textColor_exampleDialogue_topBar_actionButton),
            fontSize = getTextSizeResource(id = R.dimen.textSize_createChar_exampleDialogue_topBar_actionButton),
            modifier = modifier
        )

        // Adds end spacing after the label inside the Row, sized by the top-bar delete end-margin
        // dimension.
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.marginEnd_createChar_topBar_topBar_delete)))
    }
}
