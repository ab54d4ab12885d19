/*
 * Renders the example-dialogue part of character customization. It shows a title, then one
 * rounded, clickable row per example dialogue, then an add-more button, all emitted in that order
 * into the caller's layout. The class holds the list, the enabling rule's inputs and the
 * callbacks, and invoke draws them. Each row's enabled flag comes from allItemsEnabled and
 * enabledCount. That flag decides whether the row takes clicks and which color pair its title,
 * message count and arrow use.
 */
package com.solratia.character.presentation.createChar.customization

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource

import com.velneno.character.presentation.createChar.addMoreButton
import com.solratia.character.presentation.createChar.exampleDialogue.ExampleDialogueUiModel
import com.solratia.common_compose.presentation.MaxWidthRow
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.component.TextWithLetterSpacing
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

import kotlinx.collections.immutable.PersistentList

/**
 * onClickItem receives both the row's list position and its model, so the caller can tell which
 * dialogue was tapped without searching the list.
 */
class ExampleDialogueComponentContent(
    private val exampleDialogues: PersistentList<ExampleDialogueUiModel>,
    private val onAddExampleDialogue: () -> Unit,
    private val allItemsEnabled: Boolean,
    private val enabledCount: Int,
    private val onClickItem: (Int, ExampleDialogueUiModel) -> Unit,
) {

    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        val title = stringResource(R.string.createChar_customizationChar_addExampleDialogue_title)
        TextWithFontWeight(
            title,
            color = colorResource(R.color.textColor_createChar_inputField_title),
            fontSize = getTextSizeResource(R.dimen.textSize_createChar_inputField_title)
        )
        // Rows follow list order, and index is the list position, used both for the displayed
        // number and the click callback.
        exampleDialogues.forEachIndexed { index, exampleDialogueUiModel ->
            // Items below enabledCount stay disabled unless all items are enabled
            val enabled = allItemsEnabled || index >= enabledCount
            // Modifier order matters here. clip comes before background so the fill follows the
            // rounded corners. clickable comes after clip so its ripple stays inside them. padding
            // comes last, so the whole padded area responds to taps. A disabled row still draws
            // but ignores clicks.
            MaxWidthRow(
                modifier = Modifier
                    .clip(RoundedCornerShape(dimensionResource(id = R.dimen.cornerRadius_createChar_customizationChar_inputScenario_item)))
                    .background(colorResource(id = R.color.bgColor_customizationChar_inputScenario_item))
                    .clickable(
                        enabled = enabled,
                        onClick = { onClickItem(index, exampleDialogueUiModel) }
                    )
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.paddingHorizontal_createChar_customizationChar_inputScenario_item),
                        vertical = dimensionResource(id = R.dimen.paddingVertical_createChar_customizationChar_inputScenario_item)
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The format argument is index + 1, so the first row shows 1 rather than 0.
                TextWithLetterSpacing(
                    stringResource(
                        id = R.string.createChar_customizationChar_addExampleDialogue_itemTitle,
                        index + 1
                    ),
                    color = colorResource(
                        if (enabled) R.color.textColor_customizationChar_inputScenario_itemTitle
                        else R.color.textColor_customizationChar_inputScenario_itemTitle_disable
                    ),
                    fontSize = getTextSizeResource(R.dimen.textSize_createChar_customizationChar_inputScenario_itemTitle)
                )
                // Groups the message count and arrow on the right side, because SpaceBetween
                // pushes this group away from the title.
                Row(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    TextWithLetterSpacing(
                        exampleDialogueUiModel.messageCount.toString(),
                        color = colorResource(
                            if (enabled) R.color.textColor_customChar_inputScenario_totalMessage
                            else R.color.textColor_customChar_inputScenario_totalMessage_disable
                        ),
                        fontSize = getTextSizeResource(R.dimen.textSize_createChar_customizationChar_inputScenario_totalMessage)
                    )
                    // The tint reuses the message count's color pair, so the arrow dims together
                    // with the count when the row is disabled.
                    Icon(
                        imageVector = ImageVector.vectorResource(id = R.drawable.icon_right_arrow16),
                        contentDescription = "",
                        tint = colorResource(
                            if (enabled) R.color.textColor_customChar_inputScenario_totalMessage
                            else R.color.textColor_customChar_inputScenario_totalMessage_disable
                        )
                    )
                }
            }
        }
        // Added after all rows, whatever the rows' enabled states are, and it calls
        // onAddExampleDialogue directly.
        addMoreButton(onAddExampleDialogue)
    }
}
