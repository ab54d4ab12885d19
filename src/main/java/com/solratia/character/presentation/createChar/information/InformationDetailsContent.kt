/*
 * Composes the character profile header and the details column of the information screen. The
 * profile is pushed down by a top padding derived from the background height and the measured
 * header heights. It also gets a graphics layer driven by the shared scroll offset state. Below
 * it, InformationDetailsColumnContent renders the hashtags, the introduction and the creator note
 * on a solid background. The caller measures topHeight and bottomHeight and owns offsetState; this
 * class only reads them.
 */
package com.solratia.character.presentation.createChar.information

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import com.solratia.common_compose.presentation.MaxWidthColumn
import com.velneno.ai.world.virtual.character.chatbot.roleplay.assistant.imagination.R
import com.velneno.character.presentation.createChar.CreateCharacterUiModel
import com.solratia.character.presentation.createChar.avatar.AvatarCharUiModel
import com.velneno.common.domain.entity.UserDomainEntity

internal class InformationDetailsContent(
    private val topHeight: State<Dp>,
    private val bottomHeight: State<Dp>,
    private val padding: PaddingValues,
    private val offsetState: MutableState<Float>,
    private val avatarState: State<AvatarCharUiModel>,
    private val uiState: State<CreateCharacterUiModel>,
    private val user: UserDomainEntity,
    private val items: List<String>,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Push the profile below the background image, minus the measured header heights and spacing
        val modifierTemp = Modifier
            .padding(
                top = dimensionResource(id = R.dimen.height_createChar_information_background) -
                        topHeight.value -
                        bottomHeight.value -
                        padding.calculateBottomPadding() -
                        dimensionResource(R.dimen.spaceBy_createChar_information_listDetails)
            )
            .padding(horizontal = dimensionResource(R.dimen.paddingHorizontal_all_parentView))
            .graphicsLayer(remember(offsetState) {
                InformationGraphicsLayerSetter(offsetState, 2)
            })

        // The uploaded bitmap and the creator's handle are both passed. A simulink character
        // gets the simulink display name.
        CharacterProfile(
            modifier = modifierTemp,
            bitmap = avatarState.value.imageUpload.avatar,
            characterName = uiState.value.name,
            userName = user.username,
            isSimulink = uiState.value.isSimulink
        )

        // The details list is painted in the screen's background colour as a plain rectangle.
        val modifier = Modifier
            .background(
                color = colorResource(
                    id = R.color.bgColor_createChar_parentView
                ),
                shape = RectangleShape
            )
            .padding(horizontal = dimensionResource(R.dimen.paddingHorizontal_all_parentView))

        MaxWidthColumn(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spaceBy_createChar_information_listDetails)),
            content = { InformationDetailsColumnContent(uiState, items)(this) }
        )
    }
}
