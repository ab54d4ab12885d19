/*
 * Lays out the inside of one setting row: a tinted icon, a spacer, a title column that takes the
 * remaining width, and optionally a second spacer plus trailing content. invoke needs the row's
 * RowScope from the caller because weight is only available through that scope.
 */
package com.solratia.character.presentation.createChar.information

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.res.vectorResource

import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

class SettingOptionItemContent(
    val iconId: Int,
    val content: @Composable (() -> Unit)?,
    val title: @Composable () -> Unit
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Icon(
            imageVector = ImageVector.vectorResource(iconId),
            tint = colorResource(R.color.iconTint_createChar_information_settingOptionItem),
            contentDescription = null,
        )

        Spacer(
            modifier = Modifier.width(
                dimensionResource(R.dimen.marginVertical_createChar_information_settingOptionItem_groupText)
            ),
        )

        // scope.run makes RowScope the receiver so Modifier.weight(1f) resolves. The weighted
        // column takes whatever width is left after the icon, spacers and trailing content, which
        // pushes the trailing content to the row's end.
        scope.run {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                title()
            }
        }

        // The optional trailing content sits after the text column in the row
        content?.let {
            // This spacer is added only together with content, so a row without trailing content
            // has no trailing gap.
            Spacer(
                modifier = Modifier.width(
                    dimensionResource(R.dimen.marginVertical_createChar_information_settingOptionItem_groupText)
                ),
            )
            it()
        }
    }
}
