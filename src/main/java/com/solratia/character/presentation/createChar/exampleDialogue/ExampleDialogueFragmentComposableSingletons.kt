/*
 * Keeps the example dialogue screen's composable lambdas as fields of one object, so each is
 * created once and the same function instance is reused on every composition. The add-round row is
 * built in two layers: an outer lambda lays out a row centered both ways, and an inner RowScope
 * lambda fills it with an icon, a gap and a label, all sized and colored from resources.
 */
package com.solratia.character.presentation.createChar.exampleDialogue

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.solratia.common_compose.presentation.MaxWidthRow
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

object ExampleDialogueFragmentComposableSingletons {
    /**
     * JvmField makes each lambda a static field read directly, without a getter.
     */
    @JvmField
    val removeRoundIcon: @Composable () -> Unit = {
        Icon(
            ImageVector.vectorResource(id = R.drawable.ic_remove),
            "",
            tint = colorResource(id = R.color.iconTint_exampleDialogue_dialogueMessage_remoteRound),
        )
    }

    /**
     * Runs in the scope of the row built by addNewRoundRow; the Spacer's width sets the gap
     * between icon and label.
     */
    @JvmField
    val addNewRoundContent: @Composable RowScope.() -> Unit = {
        Icon(
            ImageVector.vectorResource(id = R.drawable.ic_add_more),
            "",
            tint = colorResource(id = R.color.iconTint_exampleDialogue_addNewRow),
        )
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.marginStart_createChar_exampleDialogue_addNewRound_title)))
        TextWithFontWeight(
            text = stringResource(id = R.string.createChar_createExampleDialogue_addNewRound),
            color = colorResource(id = R.color.textColor_exampleDialogue_addNewRow),
            fontSize = getTextSizeResource(id = R.dimen.textSize_createChar_exampleDialogue_addNewRow),
        )
    }

    /**
     * Reads addNewRoundContent only when it runs.
     */
    @JvmField
    val addNewRoundRow: @Composable () -> Unit = {
        MaxWidthRow(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            content = addNewRoundContent,
        )
    }
}
