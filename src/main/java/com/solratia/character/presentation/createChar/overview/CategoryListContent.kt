/*
 * Shows the category section of the create-character overview. When the UI model holds no
 * categories, it shows a padded hint text. Otherwise it shows a padded LazyColumn whose items are
 * spaced by a dimension resource. The column's content comes from a CategoryRowBuilder made from
 * the same state holder and 0. Reading uiState.value inside invoke ties this composable to the
 * state, so adding or clearing categories switches between the hint and the list on recomposition.
 */
package com.solratia.character.presentation.createChar.overview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import com.solratia.common_compose.presentation.component.TextWithLetterSpacing
import com.solratia.common_compose.presentation.getTextSizeResource
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.character.presentation.createChar.CreateCharacterUiModel

internal class CategoryListContent(
    private val uiState: MutableState<CreateCharacterUiModel>,
) {
    @Composable
    operator fun invoke(): Unit {

        // An empty category list is the only case that shows the hint; any non-empty list shows
        // the column.
        if (uiState.value.categories.isEmpty()) {
            TextWithLetterSpacing(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.paddingStart_createChar_overview_chooseCategory_hint)
                    )
                    .padding(
                        vertical = dimensionResource(R.dimen.paddingVertical_createChar_inputField)
                    ),
                text = stringResource(R.string.createChar_overview_chooseCategory_hint),
                color = colorResource(R.color.textColor_createChar_inputField_hint),
                fontSize = getTextSizeResource(R.dimen.textSize_createChar_inputField),
            )
        } else {

            LazyColumn(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.paddingStart_createChar_overview_chooseCategory_list)
                    )
                    .padding(
                        vertical = dimensionResource(R.dimen.paddingVertical_createChar_overview_chooseCategory_list)
                    ),
                verticalArrangement = Arrangement.spacedBy(
                    dimensionResource(R.dimen.spaceBy_createChar_overview_chooseCategory_name)
                ),
                content = remember(uiState) {
                    // remember is keyed on the MutableState holder itself, not on its value, so
                    // the builder is created once per holder and not again for each category
                    // change; it is given the holder rather than a copy of the list.
                    CategoryRowBuilder(uiState, 0)
                },
            )
        }

    }
}
