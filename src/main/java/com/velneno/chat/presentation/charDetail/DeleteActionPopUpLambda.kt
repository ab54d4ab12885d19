/*
 * Stores row content for the pop-up's delete entry: a localized label followed by a fixed-size
 * delete icon. The label and icon styles come from resources shared with the edit entry.
 */
package com.velneno.chat.presentation.charDetail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.solratia.common_compose.presentation.TextSizeResource
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

/**
 * The RowScope receiver is what makes Modifier.weight available; the Row measures the unweighted
 * icon first and gives the label all remaining width, so in a 200 dp row with a 24 dp icon the
 * label gets 176 dp and the icon sits at the end edge.
 */
val deleteActionPopUpLambda: @Composable RowScope.() -> Unit  = {
    TextWithFontWeight(
        modifier = Modifier.weight(1f),
        text = stringResource(R.string.charDetail_popUp_deleteAction),
        color = colorResource(R.color.textColor_charDetail_popUp_deleteAction),
        fontSize = TextSizeResource(R.dimen.textSize_charDetail_popUp_deleteAction),
    )
    Icon(
        modifier = Modifier.size(dimensionResource(R.dimen.size_charDetail_popUp_iconAction)),
        imageVector = ImageVector.vectorResource(R.drawable.ic_delete),
        contentDescription = "",
        tint = colorResource(R.color.iconTint_charDetail_popUp_action)
    )
}
