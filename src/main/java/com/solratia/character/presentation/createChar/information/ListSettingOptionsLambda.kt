/*
 * Wraps four lists (composables, icon ids, subtitles and optional click handlers) in a class whose
 * invoke draws them inside a styled column. The caller builds the object once and calls it from a
 * ColumnScope. invoke sets the background, padding and item spacing, then hands all four lists
 * unchanged to ListSettingOptionsContent.
 */
package com.solratia.character.presentation.createChar.information

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource


import com.solratia.common_compose.presentation.MaxWidthColumn
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R

import kotlinx.collections.immutable.PersistentList

/**
 * A composable lambda that displays a list of setting options in a column layout.
 *
 * This class renders a background container with horizontal padding, a bottom margin and
 * vertical spacing between items, populating it with [ListSettingOptionsItems] using the
 * provided data.
 */
class ListSettingOptionsLambda(
    val contents: PersistentList<@Composable () -> Unit>,
    val iconIds: PersistentList<Int>,
    val subtitles: PersistentList<@Composable () -> Unit>,
    val onClicks: PersistentList<(() -> Unit)?>
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The padding calls come after background, so the colour fills the whole area, padding
        // included. The horizontal and bottom paddings are two separate modifiers and both apply.
        MaxWidthColumn(
            modifier = Modifier
                .background(
                    colorResource(R.color.bgColor_createChar_information_settingOption),
                    shape = RectangleShape
                )
                .padding(
                    horizontal = dimensionResource(R.dimen.paddingHorizontal_all_parentView)
                )
                .padding(
                    bottom = dimensionResource(R.dimen.marginBottom_createChar_information_settingOption)
                ),
            verticalArrangement = Arrangement.spacedBy(
                dimensionResource(R.dimen.spaceBy_createChar_information_settingOptionItem)
            ),
        ) {
            // No size check across the four lists happens here. The subtitles property is passed
            // under the parameter name subTitles.
            ListSettingOptionsContent(
                contents = contents,
                iconIds = iconIds,
                subTitles = subtitles,
                onClicks = onClicks
            )
        }
    }
}
