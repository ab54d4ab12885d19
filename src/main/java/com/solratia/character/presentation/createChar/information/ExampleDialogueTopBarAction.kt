/*
 * Draws a top bar action as a text label followed by a fixed-width gap, laid out in a row with
 * both items centred vertically.
 */
package com.solratia.character.presentation.createChar.information

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

@Composable
internal fun ExampleDialogueTopBarAction(modifier: Modifier) {
    // The Row gets no modifier of its own, so its size comes only from the label plus the spacer.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The caller's modifier is applied to the label alone, so a click or size modifier passed
        // in covers the text but not the gap after it.
        TextWithFontWeight(
            text = stringResource(R.string.createChar_createExampleDialogue_topBar_actionButton),
            modifier = modifier,
            color = colorResource(R.color.textColor_exampleDialogue_topBar_actionButton),
            fontSize = getTextSizeResource(R.dimen.textSize_createChar_exampleDialogue_topBar_actionButton)
        )
        // Trailing gap after the label, with its width taken from a dimension resource.
        Spacer(
            modifier = Modifier.width(
                width = dimensionResource(
                    id = R.dimen.marginEnd_createChar_topBar_topBar_delete
                )
            )
        )
    }
}
