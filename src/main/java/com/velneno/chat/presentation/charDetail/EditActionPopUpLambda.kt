/*
 * Stores row content for the pop-up's edit entry: a localized label followed by a fixed-size edit
 * icon, laid out the same way as the delete entry.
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
 * The label reuses the delete-action colour and text-size resources, so changing those resources
 * restyles both rows; weight(1f) gives the label whatever width the fixed-size icon leaves,
 * pushing the icon to the row's end.
 */
val editActionPopUpLambda: @Composable RowScope.() -> Unit  = {
    TextWithFontWeight(
        modifier = Modifier.weight(1f),
        text = stringResource(R.string.charDetail_popUp_editAction),
        color = colorResource(R.color.textColor_charDetail_popUp_deleteAction),
        fontSize = TextSizeResource(R.dimen.textSize_charDetail_popUp_deleteAction),
    )
    Icon(
        modifier = Modifier.size(dimensionResource(R.dimen.size_charDetail_popUp_iconAction)),
        imageVector = ImageVector.vectorResource(R.drawable.ic_edit),
        contentDescription = "",
        tint = colorResource(R.color.iconTint_charDetail_popUp_action)
    )
}
