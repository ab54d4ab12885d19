/*
 * Builds the header row for the advanced customization section of character creation: a divider, a
 * spacer, then a tappable row with a title and an arrow. The function itself is not composable; it
 * returns a ColumnScope lambda that the caller runs inside a Column. That lambda reads
 * uiModelState.value, so the arrow follows isShowAdvanceCustomizationCharacter on each
 * recomposition.
 */
package com.solratia.character.presentation.createChar.customization

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.velneno.character.presentation.createChar.CreateCharacterUiModel
import com.velneno.character.presentation.createChar.CreateCharacterViewModel
import com.velneno.character.presentation.createChar.addHeightSpacer
import com.solratia.common_compose.presentation.getTextSizeResource
import com.solratia.common_compose.presentation.component.TextWithFontWeight
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import kotlinx.coroutines.CoroutineScope

/**
 * All four arguments go straight to CreateCharacterButtonHandler, whose result becomes the row's
 * click action; because it is not wrapped in remember, a new handler is built each time the lambda
 * recomposes.
 */
fun AdvanceInformationHeader(
    uiModelState: State<CreateCharacterUiModel>,
    viewModel: CreateCharacterViewModel,
    scope: CoroutineScope,
    scrollState: ScrollState,
): @Composable (ColumnScope.() -> Unit) = {
    HorizontalDivider(
        color = colorResource(R.color.dividerColor_createChar),
        thickness = dimensionResource(R.dimen.thickness_createChar_divider),
    )

    addHeightSpacer(R.dimen.marginTop_createChar_customizationChar_advanceInformation)

    Row(
        modifier = Modifier
            .padding(
                vertical = dimensionResource(R.dimen.paddingVertical_createChar_customizationChar_advanceInformation),
            )
            .clickable(
                onClick = CreateCharacterButtonHandler(
                    uiModelState,
                    viewModel,
                    scope,
                    scrollState
                )
            ),
        horizontalArrangement = Arrangement.spacedBy(
            dimensionResource(R.dimen.spaceBy_createChar_customizationChar_advanceInformation)
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Padding comes before clickable in the modifier chain, so the vertical padding lies
        // outside the tap area and only the region holding the title and icon responds to taps.
        TextWithFontWeight(
            text = stringResource(R.string.createChar_customizationChar_advanceInformation_title),
            color = colorResource(R.color.textColor_customizationChar_advanceInformation_title),
            fontSize = getTextSizeResource(R.dimen.textSize_createChar_customizationChar_advanceInformation_title),
        )

        // Reading uiModelState.value here subscribes the lambda to that state, so the icon is
        // ic_arrow_up while isShowAdvanceCustomizationCharacter is true and ic_arrow_down while it
        // is false. The empty contentDescription gives the icon no spoken label of its own.
        Icon(
            imageVector = ImageVector.vectorResource(
                if (uiModelState.value.isShowAdvanceCustomizationCharacter)
                    R.drawable.ic_arrow_up else R.drawable.ic_arrow_down
            ),
            contentDescription = "",
            tint = colorResource(R.color.iconTint_customizationChar_advanceInformation_arrow),
        )
    }
}
