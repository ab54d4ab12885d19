/*
 * Draws the example-dialogue top bar action as a text label followed by a fixed-width gap, with
 * both items centred vertically in one row.
 */
package com.solratia.character.presentation.createChar.customization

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
fun ExampleDialogueTopBarAction(modifier: Modifier) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The caller's modifier is applied only to the text, so any click handling or padding
        // passed in does not cover the trailing spacer.
        TextWithFontWeight(
            stringResource(R.string.createChar_createExampleDialogue_topBar_actionButton),
            modifier = modifier,
            color = colorResource(R.color.textColor_exampleDialogue_topBar_actionButton),
            fontSize = textSizeResource(R.dimen.textSize_createChar_exampleDialogue_topBar_actionButton)
        )
        // Leaves a gap after the label, sized from a shared top bar end-margin dimension resource.
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.marginEnd_createChar_topBar_topBar_delete)))
    }
}
